/*
 * When the startup update is cancelled, shows a toast saying so and continues startup by checking
 * the login status.
 */
package unnamed;

import net.dalsatec.activity.SplashActivity;

/**
 * 开机启动
 *
 */
public class SplashUpdateCancelListener implements CancelCallback {
	final SplashActivity activity;

	public SplashUpdateCancelListener(SplashActivity a) {
		activity = a;
	}

	@Override
	public void onCancel() {
		ToastUtil.showToast(activity, "更新已取消");
		// 跳转下一步
		SplashActivity.checkLoginStatus(activity);
	}
}
