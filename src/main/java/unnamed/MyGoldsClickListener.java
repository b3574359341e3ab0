/*
 * Click listener for the gold-record query dialog. The start and end rows open a date picker on
 * the matching date text view. Confirm runs the search and cancel skips it; both then dismiss the
 * dialog and clear the activity's reference to it.
 */
package unnamed;

import android.view.View;

import net.dalsatec.R;
import net.dalsatec.activity.MyGoldsActivity;

/**
 * 查询金币记录时日期选择框的监听器
 *
 */
public class MyGoldsClickListener implements View.OnClickListener {
	final MyGoldsActivity activity;
	
	public MyGoldsClickListener(MyGoldsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.start_layout:
			activity.showDatePicker(MyGoldsActivity.getQueryDialog(activity).startDateView);
			break;

		case R.id.end_layout:
			activity.showDatePicker(MyGoldsActivity.getQueryDialog(activity).endDateView);
			break;
		
		// The search runs before dismissal, while the activity still holds the dialog and its date
		// views.
		case R.id.date_confirm_btn:
			activity.searchGolds();
			MyGoldsActivity.getQueryDialog(activity).dismiss();
			MyGoldsActivity.setQueryDialog(activity, null);
			break;

		case R.id.date_cancel_btn:
			MyGoldsActivity.getQueryDialog(activity).dismiss();
			MyGoldsActivity.setQueryDialog(activity, null);
			break;
		}
	}
}
