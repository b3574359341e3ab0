/*
 * Click listener for the order query dialog. The start and end rows open a date picker on the
 * matching date text view. Confirm runs the order search and cancel skips it; both then dismiss
 * the dialog and clear the activity's reference to it.
 */
package unnamed;

import android.view.View;

import net.dalsatec.R;
import net.dalsatec.activity.MyOrdersActivity;

/**
 * 查询我的订单时日期选择框的监听器
 *
 */
public class MyOrdersClickListener implements View.OnClickListener {
	final MyOrdersActivity activity;
	
	public MyOrdersClickListener(MyOrdersActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.start_layout:
			activity.showDatePicker(MyOrdersActivity.getQueryDialog(activity).startDateView);
			break;

		case R.id.end_layout:
			activity.showDatePicker(MyOrdersActivity.getQueryDialog(activity).endDateView);
			break;
		
		// searchOrders is called before the dismissal, so the dialog is still held by the activity
		// while the search runs.
		case R.id.date_confirm_btn:
			activity.searchOrders();
			MyOrdersActivity.getQueryDialog(activity).dismiss();
			MyOrdersActivity.setQueryDialog(activity, null);
			break;

		case R.id.date_cancel_btn:
			MyOrdersActivity.getQueryDialog(activity).dismiss();
			MyOrdersActivity.setQueryDialog(activity, null);
			break;
		}
	}
}
