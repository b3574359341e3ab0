/*
 * When clicked, removes the view given at construction from the activity's attributes layout, not
 * the clicked view v.
 */
package unnamed;

import android.view.View;

import net.dalsatec.activity.MerchantDataModificationActivity;

public class MerchantDataModificationRemoveImageListener implements View.OnClickListener {
	
	final MerchantDataModificationActivity activity;
	
	private View view;

	public MerchantDataModificationRemoveImageListener(MerchantDataModificationActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	public void onClick(View v) {
		MerchantDataModificationActivity.getAttributesLayout(activity).removeView(view);
	}

}
