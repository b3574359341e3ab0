/*
 * Writes a date chosen in the gold-record picker into its text view as year-month-day.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import net.dalsatec.activity.MyGoldsActivity;

/**
 * 查询金币记录时日期选择器的日期改变监听器
 *
 */
public class MyGoldsDateListener implements DatePickerDialog.OnDateSetListener {
	final MyGoldsActivity activity;
	private final TextView dateText;
	
	public MyGoldsDateListener(MyGoldsActivity activity, TextView dateText){
		this.activity = activity;
		this.dateText = dateText;
	}
	
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// DatePicker months are zero-based, hence the +1. No zero padding is added, so month index
		// 2 and day 5 give "-3-5" after the year.
		dateText.setText(new StringBuilder().append(year).append("-")
			.append(monthOfYear + 1).append("-").append(dayOfMonth));
	}
}
