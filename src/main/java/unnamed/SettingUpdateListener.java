/*
 * Version-check callback for the settings screen: onStart creates and shows the loading dialog and
 * onResult dismisses it, so onStart must run first or the dialog is still null.
 */
package unnamed;

import android.view.View;

import net.dalsatec.R;
import net.dalsatec.activity.SettingActivity;
import net.dalsatec.entity.DalsaTecVersion;
import net.dalsatec.entity.JsonResult;

/**
 * 设置：检查更新
 * 
 */
public class SettingUpdateListener implements ResultCallback {
	final SettingActivity activity;
	private LoadingDialog dialog;

	public SettingUpdateListener(SettingActivity a) {
		activity = a;
	}

	@Override
	public void onStart() {
		dialog = new LoadingDialog(activity);
		dialog.show();
		dialog.setMessage(R.string.checking);
	}

	@Override
	public void onResult(JsonResult<DalsaTecVersion> r) {
		dialog.dismiss();
		// A success result sets NOTICE_CHECK_VERSION in the settings store, shows the new-version
		// dot and passes the version data to the checker's update; any other result shows a
		// no-update toast.
		if (r.isSuccess()) {//有更新
			SettingActivity.getSettingsStore(activity).putBoolean("NOTICE_CHECK_VERSION", true);
			SettingActivity.getCheckVersionDot(activity).setVisibility(View.VISIBLE);
			SettingActivity.getVersionChecker(activity).update(r.getData());
		} else {//无更新
			ToastUtil.showToast(activity, "暂无更新");
		}
	}
}
