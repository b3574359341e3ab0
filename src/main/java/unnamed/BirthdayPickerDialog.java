/*
 * A date picker dialog with a birthday title that opens on 1 January 1990 (month index 0) and
 * reports the pick to the given listener.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * 选择生日的日期对话框，选定后交给监听器
 */
public class BirthdayPickerDialog extends DatePickerDialog {

	public BirthdayPickerDialog(Context context, OnDateSetListener listener) {
		super(context, listener, 1990, 0, 1);
		setTitle("选择生日");
	}
}
