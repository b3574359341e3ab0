/*
 * Looks up the bank, amount, date and status views of one withdrawal row once, at construction. It
 * keeps them together with the row's root view and its owning GoldReflectedListAdapter.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

class ReflectedViewHolder {
	TextView bankText;
	TextView amountText;
	TextView dateText;
	TextView statusText;

	View rootView = null;
	final GoldReflectedListAdapter owner;

	public ReflectedViewHolder(GoldReflectedListAdapter owner, View rootView) {
		this.owner = owner;
		this.rootView = rootView;
		bankText = (TextView) rootView.findViewById(R.id.tvn_item_bank);
		amountText = (TextView) rootView.findViewById(R.id.tvn_item_amount);
		dateText = (TextView) rootView.findViewById(R.id.tvn_item_date);
		statusText = (TextView) rootView.findViewById(R.id.tvn_item_status);
	}
}
