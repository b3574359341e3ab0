/*
 * On click, removes the stored view from the owner's floating window, printing any exception
 * instead of throwing.
 */
package unnamed;

import android.view.View;

class AdCloseClickListener implements View.OnClickListener {
	private final View view;
	final IncomingCallAdManager owner;

	AdCloseClickListener(IncomingCallAdManager owner, View view) {
		this.owner = owner;
		this.view = view;
	}

	@Override
	public void onClick(View v) {

		try {
			owner.adWindow.remove(this.view);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
