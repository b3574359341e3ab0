/*
 * Click listener for the score query dialog. The start and end rows open a date picker on the
 * matching date text view, confirm hands over to the activity's checkQueryDates, and cancel
 * dismisses the dialog.
 */
package unnamed;

import android.view.View;

import net.dalsatec.R;
import net.dalsatec.activity.MyScoresActivity;

public class MyScoresClickListener implements View.OnClickListener {
	final MyScoresActivity activity;
	
	public MyScoresClickListener(MyScoresActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.start_layout:
			activity.showDatePicker(MyScoresActivity.getQueryDialog(activity).startDateView);
			break;
		case R.id.end_layout:
			activity.showDatePicker(MyScoresActivity.getQueryDialog(activity).endDateView);
			break;
		// Confirm neither dismisses the dialog here nor clears its reference; checkQueryDates
		// decides what follows. Cancel dismisses without clearing, so the activity keeps the same
		// dialog object.
		case R.id.date_confirm_btn:
			activity.checkQueryDates();
			break;
		case R.id.date_cancel_btn:
			MyScoresActivity.getQueryDialog(activity).dismiss();
			break;
		}
	}
}
