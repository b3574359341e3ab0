/*
 * Runnable that starts the startup checker's update check, with the activity's load listener as
 * its callback.
 */
package unnamed;

import net.dalsatec.activity.SplashActivity;

/**
 * 
 * 开机启动
 *
 */
public class SplashVersionRunnable implements Runnable {
	final SplashActivity activity;

	public SplashVersionRunnable(SplashActivity a) {
		activity = a;
	}

	@Override
	public void run() {
		SplashActivity.getStartupChecker(activity).checkUpdate(SplashActivity.getLoadListener(activity));
	}
}
