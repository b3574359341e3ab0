/*
 * Click listener that calls dismissIfShowing on the ConfirmDialog it was built with. HomeFragment
 * attaches it to the cancel button.
 */
package unnamed;

import android.view.View;

class DialogDismissListener implements View.OnClickListener {
	final HomeFragment fragment;
	private final ConfirmDialog dialog;

	DialogDismissListener(HomeFragment fragment, ConfirmDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismissIfShowing();
	}
}
