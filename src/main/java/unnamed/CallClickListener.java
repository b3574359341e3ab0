/*
 * Dials the phone number of the organisation at a fixed list position when the call control is
 * clicked, reading the adapter's list at click time.
 */
package unnamed;

import android.view.View;

class CallClickListener implements View.OnClickListener {

	final OrgListAdapter adapter;
	
	private final int position;
	
	CallClickListener(OrgListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		IntentUtil.dialPhone(adapter.context, adapter.orgList.get(position).getTelphone());
	}

}
