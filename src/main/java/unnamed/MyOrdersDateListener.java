/*
 * Writes a date chosen in the orders query picker into its text view as year-month-day.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import net.dalsatec.activity.MyOrdersActivity;

/**
 * 查询我的订单时日期选择器的日期改变监听器
 *
 */
public class MyOrdersDateListener implements DatePickerDialog.OnDateSetListener {
	final MyOrdersActivity activity;
	private final TextView dateText;
	
	public MyOrdersDateListener(MyOrdersActivity activity, TextView dateText){
		this.activity = activity;
		this.dateText = dateText;
	}
	
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// DatePicker reports months from 0, hence the +1. Nothing is padded, so month index 10 and
		// day 3 give "-11-3" after the year.
		dateText.setText(new StringBuilder().append(year).append("-")
			.append(monthOfYear + 1).append("-").append(dayOfMonth));
	}
}
