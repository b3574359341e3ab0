/*
 * Holds the thumbnail, title and child container views of one news group row. They are looked up
 * once when NewsListAdapter inflates the row and are reused through the view's tag.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class NewsGroupViewHolder {
	
	final NewsListAdapter adapter;
	
	ImageView thumbImage;
	TextView titleText;
	LinearLayout listContainer;
	
	public NewsGroupViewHolder(NewsListAdapter adapter, View itemView) {
		this.adapter = adapter;
		thumbImage = (ImageView) itemView.findViewById(R.id.imgAdvert);
		titleText = (TextView) itemView.findViewById(R.id.title);
		listContainer = (LinearLayout) itemView.findViewById(R.id.newsListContainer);
	}

}
