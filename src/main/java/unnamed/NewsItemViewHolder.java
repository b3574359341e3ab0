/*
 * Holds the image and title views of one secondary news entry inside a group row. A new holder is
 * built for each entry on every bind.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class NewsItemViewHolder {
	
	final NewsListAdapter adapter;
	
	ImageView thumbImage;
	TextView titleText;
	
	public NewsItemViewHolder(NewsListAdapter adapter, LinearLayout listView) {
		this.adapter = adapter;
		thumbImage = (ImageView) listView.findViewById(R.id.newsImage);
		titleText = (TextView) listView.findViewById(R.id.newsTitle);
	}

}
