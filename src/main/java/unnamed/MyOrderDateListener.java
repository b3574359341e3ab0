/*
 * Writes a date chosen in the order query picker into its text view as year-month-day.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import net.dalsatec.activity.MyOrderActivity;

/**
 * 查询我的订单时日期选择器的日期改变监听器
 *
 */
public class MyOrderDateListener implements DatePickerDialog.OnDateSetListener {
	final MyOrderActivity activity;
	private final TextView dateText;
	
	public MyOrderDateListener(MyOrderActivity activity, TextView dateText){
		this.activity = activity;
		this.dateText = dateText;
	}
	
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// The month index from DatePicker starts at 0, hence the +1. Single digits are not padded,
		// so month index 0 and day 9 give "-1-9" after the year.
		dateText.setText(new StringBuilder().append(year).append("-")
			.append(monthOfYear + 1).append("-").append(dayOfMonth));
	}
}
