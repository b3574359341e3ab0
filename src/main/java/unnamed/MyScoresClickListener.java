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
		case R.id.dialog_query_start_date:
			activity.showDatePicker(MyScoresActivity.getQueryDialog(activity).startDateText);
			break;
		case R.id.dialog_query_end_date:
			activity.showDatePicker(MyScoresActivity.getQueryDialog(activity).endDateText);
			break;
		case R.id.dialog_query_confirm:
			// Confirm delegates to the date check. The dialog is not dismissed here.
			activity.checkQueryDates();
			break;
		case R.id.dialog_query_cancel:
			// Cancel dismisses the dialog but keeps its reference.
			MyScoresActivity.getQueryDialog(activity).dismiss();
			break;
		}
	}
}
