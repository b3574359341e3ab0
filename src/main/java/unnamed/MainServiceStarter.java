/*
 * Starts the two background services if they are not already running. Each is checked by its
 * action name and started with an intent limited to this app's package. The two checks are
 * independent, so a running ad service does not stop the lock service from starting.
 */
package unnamed;

import android.content.Intent;
import android.util.Log;

import net.dalsatec.activity.MainActivity;

public class MainServiceStarter implements Runnable {
	
	final MainActivity activity;
	
	public MainServiceStarter(MainActivity activity) {
		this.activity = activity;
	}

	public void run() {
		// MainActivity.instance is a static reference used as the context, and it must be set
		// before this runs.
		boolean f = ServiceUtils.isServiceRunning(MainActivity.instance, "net.dalsatec.advertservice");
		if (!f) {
			Log.d("MainActivity", "启动广告服务");
			Intent intent = new Intent();
			intent.setAction("net.dalsatec.advertservice");
			// Setting the package makes the service intent explicit, which Android requires for
			// startService on newer versions.
			intent.setPackage(activity.getPackageName());
			MainActivity.instance.startService(intent);
		} else {
			Log.d("MainActivity", "广告服务已经启动");
		}
		
		boolean f2 = ServiceUtils.isServiceRunning(MainActivity.instance, "net.dalsatec.lockservice");
		if (!f2) {
			Log.d("MainActivity", "启动锁屏广告服务");
			Intent intent = new Intent();
			intent.setAction("net.dalsatec.lockservice");
			intent.setPackage(activity.getPackageName());
			MainActivity.instance.startService(intent);
		} else {
			Log.d("MainActivity", "锁屏广告服务已经启动");
		}
	}

}
