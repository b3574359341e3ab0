/*
 * Dials the current ad's phone number on click, then runs the owner's pending-coin check.
 */
package unnamed;

import android.view.View;

class AdPhoneClickListener implements View.OnClickListener {
	private final View view;
	final IncomingCallAdManager owner;

	AdPhoneClickListener(IncomingCallAdManager owner, View view) {
		this.owner = owner;
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		// Dials before the check, because the check clears currentAd.
		IntentUtil.dialPhone(owner.context, IncomingCallAdManager.currentAd.getAdTelphone());
		owner.notifyPendingCoins(owner.context, view);
	}
}
