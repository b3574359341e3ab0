/*
 * When clicked, removes the view given at construction from the activity's attribute layout, not
 * the clicked view v.
 */
package unnamed;

import android.view.View;

import net.dalsatec.activity.MerchantDataPerfectActivity;

public class MerchantDataPerfectRemoveImageListener implements View.OnClickListener {
	
	final MerchantDataPerfectActivity activity;
	
	private View view;

	public MerchantDataPerfectRemoveImageListener(MerchantDataPerfectActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	public void onClick(View v) {
		MerchantDataPerfectActivity.getAttributeLayout(activity).removeView(view);
	}

}
