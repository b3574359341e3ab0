/*
 * Click listener that dismisses, through dismissIfShowing, the confirm dialog it was built with.
 */
package unnamed;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final OrderListFragment owner;
	private final ConfirmDialog dialog;
	DismissClickListener(OrderListFragment owner, ConfirmDialog dialog) {
		this.owner= owner;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View view) {
		dialog.dismissIfShowing();
	}
}
