/*
 * Handles a pick in the city list dialog of the commercial data form, looking up the picked name
 * by its index in the activity's city name array.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.List;

import net.dalsatec.activity.CommercialDataModificationActivity;
import net.dalsatec.entity.DalsatecCity;

public class CityPickerClickListener implements DialogInterface.OnClickListener {
	private int dialogType;
	private List<DalsatecCity> cities;

	final CommercialDataModificationActivity activity;

	public CityPickerClickListener(CommercialDataModificationActivity activity,
			int type, List cities) {
		this.activity = activity;
		this.dialogType = type;
		this.cities = cities;
	}

	public void onClick(DialogInterface dialog, int which) {
		String cityName = CommercialDataModificationActivity.getCityNames(activity)[which];

		// For types 1 and 2, the picked name is looked up among the cities and the region picker
		// opens with that city's pcode. A name listed more than once opens the picker once per
		// match.
		if (dialogType == 1 || dialogType == 2) {
			for (int i = 0; i < cities.size(); ++i) {
				if (cityName.equals(cities.get(i).getName())) {
					CommercialDataModificationActivity.showRegionPickerFor(
							activity, dialogType, cityName, cities.get(i)
									.getPcode());
				}
			}
		} else {
			// Other types store the city and show the province followed by the city in the region
			// view.
			CommercialDataModificationActivity.setCityName(activity, cityName);
			CommercialDataModificationActivity.getRegionView(activity)
					.setText(
							CommercialDataModificationActivity
									.getProvinceName(activity)
									+ CommercialDataModificationActivity
											.getCityName(activity));
		}
	}
}
