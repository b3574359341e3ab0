/*
 * On click, passes its stored root view to the owner's pending-coin check, which also removes that
 * view.
 */
package unnamed;

import android.view.View;

class AdImageClickListener implements View.OnClickListener {
	private final View view;
	final IncomingCallAdManager owner;

	AdImageClickListener(IncomingCallAdManager owner, View view) {
		this.owner = owner;
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		owner.notifyPendingCoins(owner.context, view);
	}
}
