/*
 * Handles a pick in the commercial creation form's city list dialog. In modes 1 and 2 the picked
 * name is looked up in the supplied city list, and each matching entry's pcode loads the next
 * region level. Any other mode stores the name and shows the province name followed by it.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.List;

import net.dalsatec.activity.CreationCommercialActivity;
import net.dalsatec.entity.DalsatecCity;

public class CommercialCityPickerListener implements DialogInterface.OnClickListener {
	
	final CreationCommercialActivity activity;
	private int mode;
	private List<DalsatecCity> cities;
	
	public CommercialCityPickerListener(CreationCommercialActivity activity, int mode, List cities) {
		this.activity = activity;
		this.mode = mode;
		this.cities = cities;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which indexes the activity's current city name array, so that array has to match the
		// rows the dialog displayed.
		String cityName = CreationCommercialActivity.getCityNames(this.activity)[which];
		if(this.mode == 1 || this.mode == 2) {
			for(int i = 0; i < this.cities.size(); i++) {
				// The loop does not stop at the first match, so duplicate names load the region
				// once per match.
				if(cityName.equals(this.cities.get(i).getName())) {
					CreationCommercialActivity.loadRegion(this.activity, this.mode, cityName, this.cities.get(i).getPcode());
				}
			}
		} else {
			CreationCommercialActivity.setCityName(this.activity, cityName);
			// The province and city names are joined directly, with no separator.
			CreationCommercialActivity.getRegionView(this.activity).setText(new StringBuilder().append(CreationCommercialActivity.getProvinceName(this.activity)).append(CreationCommercialActivity.getCityName(this.activity)).toString());
		}
	}

}
