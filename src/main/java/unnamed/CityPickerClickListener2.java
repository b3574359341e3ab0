/*
 * Handles a pick in the advert form's city list dialog. In modes 1 and 2 the picked name is
 * matched against the supplied city list, and each match's pcode is passed to showRegion. Any
 * other mode stores the name and shows it after the pending region text.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.List;

import net.dalsatec.activity.CreateAdvertActivity;
import net.dalsatec.entity.DalsatecCity;

public class CityPickerClickListener2 implements DialogInterface.OnClickListener {
	
	final CreateAdvertActivity activity;
	private int mode;
	private List<DalsatecCity> cities;
	
	public CityPickerClickListener2(CreateAdvertActivity activity, int mode, List cities) {
		this.activity = activity;
		this.mode = mode;
		this.cities = cities;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is the tapped row and indexes the activity's city name array, so that array must
		// hold the rows the dialog shows.
		String cityName = CreateAdvertActivity.getCityNames(this.activity)[which];
		if(this.mode == 1 || this.mode == 2) {
			for(int i = 0; i < this.cities.size(); i++) {
				// The loop has no break, so duplicate names call showRegion once per match, and no
				// match calls nothing.
				if(cityName.equals(this.cities.get(i).getName())) {
					CreateAdvertActivity.showRegion(this.activity, this.mode, cityName, this.cities.get(i).getPcode());
				}
			}
		} else {
			CreateAdvertActivity.setSelectedCityCode(this.activity, cityName);
			// The two parts are joined with no separator.
			CreateAdvertActivity.getCityText(this.activity).setText(new StringBuilder().append(CreateAdvertActivity.getPendingRegion(this.activity)).append(CreateAdvertActivity.getSelectedCityCode(this.activity)).toString());
		}
	}

}
