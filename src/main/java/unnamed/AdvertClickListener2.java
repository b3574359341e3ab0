/*
 * Handles taps inside the advert date-range dialog. The start and end rows each open a date picker
 * aimed at that dialog's matching date view. Confirm first validates the range and then closes the
 * dialog. Cancel only closes it. Other view ids do nothing.
 */
package unnamed;

import android.view.View;

import net.dalsatec.activity.CreateAdvertActivity;

public class AdvertClickListener2 implements View.OnClickListener {
	
	final CreateAdvertActivity activity;
	
	public AdvertClickListener2(CreateAdvertActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.start_layout:
				this.activity.showDatePicker(CreateAdvertActivity.getDateRangeDialog(this.activity).startDateView);
				break;
			case R.id.end_layout:
				this.activity.showDatePicker(CreateAdvertActivity.getDateRangeDialog(this.activity).endDateView);
				break;
			case R.id.date_confirm_btn:
				this.activity.validateDateRange();
				CreateAdvertActivity.getDateRangeDialog(this.activity).dismissIfShowing();
				// Both closing paths clear the activity's stored dialog reference after
				// dismissing, so the start and end cases need a dialog stored again before they
				// run.
				CreateAdvertActivity.setDateRangeDialog(this.activity, (DateRangeDialog)null);
				break;
			case R.id.date_cancel_btn:
				CreateAdvertActivity.getDateRangeDialog(this.activity).dismissIfShowing();
				CreateAdvertActivity.setDateRangeDialog(this.activity, (DateRangeDialog)null);
				break;
		}
	}

}
