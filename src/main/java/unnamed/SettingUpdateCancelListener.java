/*
 * Cancel callback for the settings update flow that only shows an update-cancelled toast.
 */
package unnamed;

import net.dalsatec.activity.SettingActivity;

/**
 * 设置：取消更新
 * 
 */
public class SettingUpdateCancelListener implements CancelCallback {
	final SettingActivity activity;

	public SettingUpdateCancelListener(SettingActivity a) {
		activity = a;
	}

	@Override
	public void onCancel() {
		ToastUtil.showToast(activity, "更新已取消");
	}
}
