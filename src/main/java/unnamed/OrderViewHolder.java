/*
 * Caches the image, name, price, time and status views of one order row, found once in the
 * inflated item view. OrderListAdapter uses them to rebind recycled rows.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class OrderViewHolder {

	final OrderListAdapter adapter;
	
	View itemView;
	
	ImageView icon;
	TextView nameText;
	TextView priceText;
	TextView timeText;
	TextView statusText;
	
	public OrderViewHolder(OrderListAdapter adapter, View itemView) {
		this.adapter = adapter;
		this.itemView = itemView;
		
		icon = (ImageView) itemView.findViewById(R.id.img);
		nameText = (TextView) itemView.findViewById(R.id.title);
		priceText = (TextView) itemView.findViewById(R.id.price);
		timeText = (TextView) itemView.findViewById(R.id.time);
		statusText = (TextView) itemView.findViewById(R.id.status);
	}
}
