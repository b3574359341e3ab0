/*
 * Closes the dialog by cancelling it when its button is tapped, and changes nothing else.
 */
package unnamed;

import android.content.DialogInterface;

import net.dalsatec.activity.MerchantDataModificationActivity;

public class MerchantDataModificationCancelListener implements DialogInterface.OnClickListener {
	
	final MerchantDataModificationActivity activity;

	public MerchantDataModificationCancelListener(MerchantDataModificationActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
