/*
 * Startup version-check callback: onStart shows a loading text, and onResult passes a successful
 * result's version data to the startup checker's update, or goes straight to the login-status
 * check.
 */
package unnamed;

import net.dalsatec.activity.SplashActivity;
import net.dalsatec.entity.DalsaTecVersion;
import net.dalsatec.entity.JsonResult;

/**
 * 
 * 开机启动
 * 
 */
public class SplashVersionListener implements ResultCallback {
	final SplashActivity activity;

	public SplashVersionListener(SplashActivity a) {
		activity = a;
	}

	@Override
	public void onStart() {
		SplashActivity.getInfoText(activity).setText("加载中...");
	}

	@Override
	public void onResult(JsonResult<DalsaTecVersion> r) {
		if (r.isSuccess()) {
			SplashActivity.getStartupChecker(activity).update(r.getData());
		} else {
			SplashActivity.checkLoginStatus(activity);
		}
	}
}
