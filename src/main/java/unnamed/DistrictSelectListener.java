/*
 * Click handler for the hometown district list. It appends the chosen district name to the city
 * text held by the activity, saves the result as userHome, shows it on the page and clears the
 * hint.
 */
package unnamed;

import android.content.DialogInterface;

import net.dalsatec.activity.EditUserinfoActivity;

/**
 * 家乡：选中区县后保存"城市+区县"
 */
public class DistrictSelectListener implements DialogInterface.OnClickListener {
	final EditUserinfoActivity activity;

	public DistrictSelectListener(EditUserinfoActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int index) {
		// The parts are joined with no separator: pending "CityX" plus district "DistrictY" gives
		// "CityXDistrictY".
		String home = EditUserinfoActivity.getPendingValue(activity) + EditUserinfoActivity.getItems(activity)[index];
		EditUserinfoActivity.saveFieldOf(activity, "userHome", home);
		EditUserinfoActivity.getHometownText(activity).setText(home);
		EditUserinfoActivity.getHometownHint(activity).setText(EditUserinfoActivity.getEmptyValue(activity));
	}
}
