/*
 * Click listener whose onClick calls dismissIfShowing on the dialog it was given; it stores the
 * owning fragment but does not use it.
 */
package unnamed;

import android.view.View;

class DismissDialogListener2 implements View.OnClickListener {
    final RechargeListFragment owner;
    private final ConfirmDialog dialog;

    DismissDialogListener2(RechargeListFragment fragment,
                           ConfirmDialog dialog) {
        super();
        owner = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismissIfShowing();
    }
}
