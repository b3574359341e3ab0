/*
 * Opens the system list of installed applications from the help dialog's confirm button, then
 * closes that dialog. The intent starts through the fragment's activity field.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.view.View;

class AppSettingsClickListener implements View.OnClickListener {
	final HomeFragment fragment;
	private final ConfirmDialog dialog;

	AppSettingsClickListener(HomeFragment fragment, ConfirmDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		// Above API level 10 the settings action is used. Level 10 and below name the Settings
		// component directly.
		if (Build.VERSION.SDK_INT > 10) {
			intent = new Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS");
		} else {
			intent = new Intent();
			intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.ApplicationSettings"));
			intent.setAction("android.intent.action.VIEW");
		}
		fragment.activity.startActivity(intent);
		dialog.dismissIfShowing();
	}
}
