/*
 * Writes a date chosen in the transaction record picker into its text view as year-month-day.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import net.dalsatec.activity.MyTreasureDetailsActivity;

/**
 * 查询交易记录时日期选择器的日期改变监听器
 *
 */
public class MyTreasureDetailsDateListener implements DatePickerDialog.OnDateSetListener {
	final MyTreasureDetailsActivity activity;
	private final TextView dateText;
	
	public MyTreasureDetailsDateListener(MyTreasureDetailsActivity activity, TextView dateText){
		this.activity = activity;
		this.dateText = dateText;
	}
	
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// DatePicker gives zero-based months, hence the +1. The month and day are not padded, so
		// month index 8 and day 1 give "-9-1" after the year.
		dateText.setText(new StringBuilder().append(year).append("-")
			.append(monthOfYear + 1).append("-").append(dayOfMonth));
	}
}
