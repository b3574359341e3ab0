/*
 * Reports whether a service of this app is among the running services, given either its action or
 * its class name.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * 服务状态
 */
public class ServiceUtils {

	/**
	 * name 为本应用服务的 action（如 net.dalsatec.advertservice）或类名
	 */
	public static boolean isServiceRunning(Context context, String name) {
		String className = name;
		Intent intent = new Intent(name);
		intent.setPackage(context.getPackageName());
		// Resolving the name as an action inside this package yields the service class name; if
		// nothing resolves, the name is used unchanged as a class name.
		ResolveInfo info = context.getPackageManager().resolveService(intent, 0);
		if (info != null) {
			className = info.serviceInfo.name;
		}
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE asks for all running services; the comparison uses the class name
		// alone, not the package.
		List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
		for (ActivityManager.RunningServiceInfo service : services) {
			if (service.service.getClassName().equals(className)) {
				return true;
			}
		}
		return false;
	}
}
