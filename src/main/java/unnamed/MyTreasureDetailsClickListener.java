/*
 * Click listener for the transaction record query dialog. The start and end rows open a date
 * picker on the matching date text view. Confirm runs the treasure details search and cancel skips
 * it; both then dismiss the dialog and clear the activity's reference to it.
 */
package unnamed;

import android.view.View;

import net.dalsatec.R;
import net.dalsatec.activity.MyTreasureDetailsActivity;

/**
 * 查询交易记录时日期选择框的监听器
 *
 */
public class MyTreasureDetailsClickListener implements View.OnClickListener {
	final MyTreasureDetailsActivity activity;
	
	public MyTreasureDetailsClickListener(MyTreasureDetailsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.start_layout:
			activity.showDatePicker(MyTreasureDetailsActivity.getQueryDialog(activity).startDateView);
			break;

		case R.id.end_layout:
			activity.showDatePicker(MyTreasureDetailsActivity.getQueryDialog(activity).endDateView);
			break;
		
		// The search is started before the dialog is dismissed and its reference set to null, so
		// the activity still holds the dialog during the call.
		case R.id.date_confirm_btn:
			activity.searchTreasureDetails();
			MyTreasureDetailsActivity.getQueryDialog(activity).dismiss();
			MyTreasureDetailsActivity.setQueryDialog(activity, null);
			break;

		case R.id.date_cancel_btn:
			MyTreasureDetailsActivity.getQueryDialog(activity).dismiss();
			MyTreasureDetailsActivity.setQueryDialog(activity, null);
			break;
		}
	}
}
