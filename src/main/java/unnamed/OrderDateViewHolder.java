/*
 * Caches the name, date and price text views of one order-date row, so OrderDateListAdapter can
 * rebind a recycled row without looking them up again.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

class OrderDateViewHolder {
	
	final OrderDateListAdapter adapter;

	View itemView;
	
	TextView nameText;
	TextView dateText;
	TextView priceText;
	
	public OrderDateViewHolder(OrderDateListAdapter adapter, View itemView) {
		this.adapter = adapter;
		this.itemView = itemView;
		
		nameText = (TextView) itemView.findViewById(R.id.orderItem);
		dateText = (TextView) itemView.findViewById(R.id.orderDate);
		priceText = (TextView) itemView.findViewById(R.id.orderPrice);
		
	}
}
