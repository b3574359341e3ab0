/*
 * Applies a merchant type chosen in a list dialog. It shows the chosen name, stores the matching
 * configure id and closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import net.dalsatec.activity.MerchantDataModificationActivity;
import net.dalsatec.entity.DalsaTecConfigure;

public class MerchantDataModificationConfigureListener implements DialogInterface.OnClickListener {
	
	final MerchantDataModificationActivity activity;
	
	/**
	 * The item index is used to read both these names and the activity's merchant type list, so
	 * the two must line up.
	 */
	private final String[] configureNames;

	public MerchantDataModificationConfigureListener(MerchantDataModificationActivity activity,
			String[] configureNames) {
		this.activity = activity;
		this.configureNames = configureNames;
	}

	public void onClick(DialogInterface dialog, int which) {
		MerchantDataModificationActivity.getTypeText(activity).setText(configureNames[which]);
		MerchantDataModificationActivity.setMerchantTypeId(activity, ((DalsaTecConfigure) MerchantDataModificationActivity.getMerchantTypes(activity).get(which)).getConfigureId().intValue());
		dialog.cancel();
	}

}
