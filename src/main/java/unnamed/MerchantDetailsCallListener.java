/*
 * Places a phone call to the number picked in a dialog. It builds a tel: URI from the phone list
 * entry at the tapped index, starts a call intent and closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.util.List;

import net.dalsatec.activity.MerchantDetailsActivity;

public class MerchantDetailsCallListener implements DialogInterface.OnClickListener {
	
	final MerchantDetailsActivity activity;
	
	private final List phones;

	public MerchantDetailsCallListener(MerchantDetailsActivity activity, List phones) {
		this.activity = activity;
		this.phones = phones;
	}

	public void onClick(DialogInterface dialog, int which) {
		// ACTION_CALL dials at once and needs the CALL_PHONE permission; each list entry is cast
		// to String.
		Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + (String)phones.get(which)));
		activity.startActivity(intent);
		dialog.cancel();
	}

}
