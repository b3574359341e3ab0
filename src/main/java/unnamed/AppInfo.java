/*
 * Reads the app's display label and its version name from the package manager for the given
 * context. If the package lookup fails, the version name falls back to an empty string.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用名称与版本
 */
public class AppInfo {

	public static String getAppName(Context context) {
		return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}
}
