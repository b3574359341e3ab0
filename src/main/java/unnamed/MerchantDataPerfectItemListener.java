/*
 * Dialog listener bound to one image position. Any button removes the image at that position
 * through the activity.
 */
package unnamed;

import android.content.DialogInterface;

import net.dalsatec.activity.MerchantDataPerfectActivity;

public class MerchantDataPerfectItemListener implements DialogInterface.OnClickListener {
	
	final MerchantDataPerfectActivity activity;
	
	/**
	 * The position is fixed at construction, and the button index which is ignored.
	 */
	private final int position;

	public MerchantDataPerfectItemListener(MerchantDataPerfectActivity activity, int position) {
		super();
		this.activity = activity;
		this.position = position;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.removeImage(position);
	}

}
