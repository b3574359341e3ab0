/*
 * Dialog listener bound to one image position. Any button removes the image at that position
 * through the activity.
 */
package unnamed;

import android.content.DialogInterface;

import net.dalsatec.activity.MerchantDataModificationActivity;

public class MerchantDataModificationItemListener implements DialogInterface.OnClickListener {
	
	final MerchantDataModificationActivity activity;
	
	/**
	 * The position is fixed when the listener is built, and the button index which is ignored.
	 */
	private final int position;

	public MerchantDataModificationItemListener(MerchantDataModificationActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.removeImage(position);
	}

}
