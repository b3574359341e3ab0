/*
 * Finds a recharge row's phone, amount, date and status views once from the inflated row. It keeps
 * them with the row and its adapter, and RechargeAdapter reads them on every bind.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

class RechargeViewHolder {

	final RechargeAdapter adapter;
	View itemView;
	TextView telephoneView;
	TextView priceView;
	TextView dateView;
	TextView statusView;
	
	public RechargeViewHolder(RechargeAdapter adapter, View view) {
		this.adapter = adapter;
		this.itemView = view;
		
		this.telephoneView = (TextView)this.itemView.findViewById(R.id.rc_telephone);
		this.priceView = (TextView)this.itemView.findViewById(R.id.rc_price);
		this.dateView = (TextView)this.itemView.findViewById(R.id.rc_date);
		this.statusView = (TextView)this.itemView.findViewById(R.id.rc_status);
	}

}
