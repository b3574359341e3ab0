/*
 * Handles a pick in the hometown province dialog. It maps the chosen label back to a province by
 * name and asks the activity to load that province's regions, passing 2 with the name and code.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.List;

import net.dalsatec.activity.EditUserinfoActivity;
import net.dalsatec.entity.DalsatecCity;

/**
 * 家乡：选中省份后列出它的城市
 */
public class ProvinceSelectListener implements DialogInterface.OnClickListener {
	final EditUserinfoActivity activity;
	private List<DalsatecCity> provinces;

	public ProvinceSelectListener(EditUserinfoActivity activity, List provinces) {
		this.activity = activity;
		this.provinces = provinces;
	}

	public void onClick(DialogInterface dialog, int index) {
		// index refers to the activity's items array, which must list names in the order the
		// dialog shows them.
		String name = EditUserinfoActivity.getItems(activity)[index];
		for (DalsatecCity province : provinces) {
			// The first name match wins; if no province has that name, nothing is loaded.
			if (name.equals(province.getName())) {
				EditUserinfoActivity.loadRegionsOf(activity, 2, name, province.getPcode());
				break;
			}
		}
	}
}
