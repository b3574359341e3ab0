/*
 * Looks up a money record row's details, date and total views once from the inflated row. It keeps
 * the row and its owning adapter alongside them.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * 明细 视图部件持有者
 *
 */
class MoneyRecordViewHolder {

	final MoneyRecordAdapter adapter;
	View itemView;
	TextView detailsView;
	TextView dateView;
	TextView totalView;
	
	public MoneyRecordViewHolder(MoneyRecordAdapter adapter, View view) {
		this.adapter = adapter;
		this.itemView = view;
		
		this.detailsView = (TextView)this.itemView.findViewById(R.id.record_details);
		this.dateView = (TextView)this.itemView.findViewById(R.id.record_date);
		this.totalView = (TextView)this.itemView.findViewById(R.id.record_total);
	}

}
