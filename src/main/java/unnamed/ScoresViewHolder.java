/*
 * Caches the time, detail and total text views of one score row. The constructor stores the item
 * view first because initViews reads it to find the children.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

class ScoresViewHolder {

	final ScoresListAdapter adapter;
	
	View itemView;
	
	TextView timeText;
	TextView detailText;
	TextView totalText;
	
	public ScoresViewHolder(ScoresListAdapter adapter, View itemView) {
		this.adapter = adapter;
		this.itemView = itemView;
		initViews();
	}
	
	private void initViews() {
		timeText = (TextView) itemView.findViewById(R.id.time);
		detailText = (TextView) itemView.findViewById(R.id.detail);
		totalText = (TextView) itemView.findViewById(R.id.total);
	}

}
