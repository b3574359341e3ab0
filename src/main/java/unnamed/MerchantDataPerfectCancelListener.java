/*
 * Closes the dialog by cancelling it when its button is tapped, and changes nothing else.
 */
package unnamed;

import android.content.DialogInterface;

import net.dalsatec.activity.MerchantDataPerfectActivity;

public class MerchantDataPerfectCancelListener implements DialogInterface.OnClickListener {
	
	final MerchantDataPerfectActivity activity;
	
	
	public MerchantDataPerfectCancelListener(MerchantDataPerfectActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
