package unnamed;

import android.view.View;

import net.dalsatec.R;
import net.dalsatec.activity.MyOrderActivity;

/**
 * 我的订单监听器
 *
 */
public class MyOrderClickListener implements View.OnClickListener {
	final MyOrderActivity activity;
	
	public MyOrderClickListener(MyOrderActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_query_start_date:
			activity.showDatePicker(MyOrderActivity.getQueryDialog(activity).startDateText);
			break;

		case R.id.dialog_query_end_date:
			activity.showDatePicker(MyOrderActivity.getQueryDialog(activity).endDateText);
			break;
		
		// Confirm only starts the search. The dialog stays open and its reference is kept.
		case R.id.dialog_query_confirm:
			activity.searchOrders();
			break;

		case R.id.dialog_query_cancel:
			// Cancel dismisses the dialog but does not clear the reference.
			MyOrderActivity.getQueryDialog(activity).dismiss();
			break;
		}
	}
}
