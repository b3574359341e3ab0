/*
 * Dialog button listener that only dismisses the dialog whose button was clicked, whichever button
 * it is attached to.
 */
package unnamed;

import android.content.DialogInterface;

import net.dalsatec.activity.SettingActivity;

/**
 * 
 * 关闭对话框
 *
 */
public class DismissDialogListener implements android.content.DialogInterface.OnClickListener {
	final SettingActivity activity;

	public DismissDialogListener(SettingActivity a) {
		activity = a;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 关闭菜单（alertDialog）
		dialog.dismiss();
	}
}
