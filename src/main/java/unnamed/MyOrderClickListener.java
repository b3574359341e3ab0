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
		case R.id.start_layout:
			activity.showDatePicker(MyOrderActivity.getDateDialog(activity).startDateView);
			break;

		case R.id.end_layout:
			activity.showDatePicker(MyOrderActivity.getDateDialog(activity).endDateView);
			break;
		
		// Confirm checks the range; only an accepted range reloads and closes the dialog. Its reference is kept.
		case R.id.date_confirm_btn:
			activity.queryByDate();
			break;

		case R.id.date_cancel_btn:
			// Cancel dismisses the dialog but does not clear the reference.
			MyOrderActivity.getDateDialog(activity).dismiss();
			break;
		}
	}
}
