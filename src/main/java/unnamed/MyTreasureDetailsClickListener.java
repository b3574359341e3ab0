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
		case R.id.dialog_query_start_date:
			activity.showDatePicker(MyTreasureDetailsActivity.getQueryDialog(activity).startDateText);
			break;

		case R.id.dialog_query_end_date:
			activity.showDatePicker(MyTreasureDetailsActivity.getQueryDialog(activity).endDateText);
			break;
		
		// The search runs before the dialog is dismissed and its reference cleared.
		case R.id.dialog_query_confirm:
			activity.searchTreasureDetails();
			MyTreasureDetailsActivity.getQueryDialog(activity).dismiss();
			MyTreasureDetailsActivity.setQueryDialog(activity, null);
			break;

		// Cancel clears the reference too, so the field is null after either button.
		case R.id.dialog_query_cancel:
			MyTreasureDetailsActivity.getQueryDialog(activity).dismiss();
			MyTreasureDetailsActivity.setQueryDialog(activity, null);
			break;
		}
	}
}
