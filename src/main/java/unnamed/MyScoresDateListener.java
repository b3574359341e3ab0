/*
 * Writes a date chosen in the score record picker into its text view as year-month-day.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import net.dalsatec.activity.MyScoresActivity;

/**
 * 查询记录时，日期选择器上的监听器
 *
 */
public class MyScoresDateListener implements DatePickerDialog.OnDateSetListener {
	final MyScoresActivity activity;
	private final TextView dateText;
	
	public MyScoresDateListener(MyScoresActivity activity, TextView dateText){
		this.activity = activity;
		this.dateText = dateText;
	}
	
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// DatePicker months run from 0 to 11, hence the +1. There is no padding, so month index 4
		// and day 7 give "-5-7" after the year.
		dateText.setText(new StringBuilder().append(year).append("-")
				.append(monthOfYear + 1).append("-").append(dayOfMonth));
	}
}
