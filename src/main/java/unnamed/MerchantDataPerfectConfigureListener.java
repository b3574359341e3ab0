/*
 * Applies a merchant type chosen in a list dialog. It shows the chosen name, stores the matching
 * configure id and closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import net.dalsatec.activity.MerchantDataPerfectActivity;
import net.dalsatec.entity.DalsaTecConfigure;

public class MerchantDataPerfectConfigureListener implements DialogInterface.OnClickListener {
	
	final MerchantDataPerfectActivity activity;

	/**
	 * The item index is used to read both these names and the activity's configure list, so the
	 * two must share one order.
	 */
	private final String[] configureNames;

	public MerchantDataPerfectConfigureListener(MerchantDataPerfectActivity activity, String[] configureNames) {
		this.activity = activity;
		this.configureNames = configureNames;
	}

	public void onClick(DialogInterface dialog, int which) {
		MerchantDataPerfectActivity.getMerchantTypeView(activity).setText(configureNames[which]);
		MerchantDataPerfectActivity.setMerchantType(activity, ((DalsaTecConfigure) MerchantDataPerfectActivity.getConfigures(activity).get(which)).getConfigureId().intValue());
		dialog.cancel();
	}

}
