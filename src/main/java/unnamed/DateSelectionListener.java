/*
 * Writes the date picked in a date picker into the given text view as year-month-day.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import net.dalsatec.activity.CreateAdvertActivity;

public class DateSelectionListener implements DatePickerDialog.OnDateSetListener {
	
	final CreateAdvertActivity activity;
	private final TextView textView;
	
	public DateSelectionListener(CreateAdvertActivity activity, TextView textView) {
		this.activity = activity;
		this.textView = textView;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		// DatePicker months run from 0, hence the +1. Parts are not zero-padded, so month value 2
		// and day 5 end in "-3-5".
		this.textView.setText(new StringBuilder().append(year).append("-").append(month + 1).append("-").append(day).toString());
	}

}
