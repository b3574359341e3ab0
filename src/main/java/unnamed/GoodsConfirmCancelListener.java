/*
 * When the dialog's button is pressed, it goes to the order info screen through the activity and
 * then cancels the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import net.dalsatec.activity.GoodsConfirmOrderActivity;

public class GoodsConfirmCancelListener implements DialogInterface.OnClickListener {

    final GoodsConfirmOrderActivity activity;

    public GoodsConfirmCancelListener(GoodsConfirmOrderActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.gotoOrderInfo();
        dialog.cancel();
    }
}
