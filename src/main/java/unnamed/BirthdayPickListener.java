/*
 * Handles the date chosen in the birthday picker. It stores the date on the user being edited in
 * date-time form with a midnight time, shows only the date part on the page, and clears the hint.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import net.dalsatec.activity.EditUserinfoActivity;

/**
 * 保存选中的生日（"yyyy-MM-dd HH:mm:ss"，与服务器的日期格式一致），页面上显示日期部分
 */
public class BirthdayPickListener implements DatePickerDialog.OnDateSetListener {
	final EditUserinfoActivity activity;

	public BirthdayPickListener(EditUserinfoActivity activity) {
		this.activity = activity;
	}

	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// DatePicker months count from 0, so 1 is added: year 1990, month 0, day 5 gives
		// "1990-01-05", which is saved as "1990-01-05 00:00:00".
		String date = String.format("%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth);
		EditUserinfoActivity.saveFieldOf(activity, "birDateString", date + " 00:00:00");
		EditUserinfoActivity.getBirthdayText(activity).setText(date);
		EditUserinfoActivity.getBirthdayHint(activity).setText(EditUserinfoActivity.getEmptyValue(activity));
	}
}
