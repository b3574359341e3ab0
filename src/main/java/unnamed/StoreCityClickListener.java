/*
 * Handles a pick in the city dialog. It reads the chosen name by index from the activity's
 * city-name array, finds the city with that name in the list given at construction, and opens the
 * region dialog with that city's pcode and the carried position.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.List;

import net.dalsatec.activity.StoreJoinActivity;
import net.dalsatec.entity.DalsatecCity;

/**
 * 选择城市点击事件
 */
public class StoreCityClickListener implements DialogInterface.OnClickListener{

	final StoreJoinActivity activity;
	
	private int position;
	private List<DalsatecCity> cities;
	
	/**
	 * The raw list's entries are read as city objects, so they must be of that type.
	 */
	public StoreCityClickListener(StoreJoinActivity activity, int position, List cities) {
		this.activity = activity;
		this.position = position;
		this.cities = cities;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which indexes the activity's name array, so that array must be in the same order as the
		// dialog's items.
		String areaName = StoreJoinActivity.getCityNames(activity)[which];
		String areaId = "";
		
		for (int i = 0; i < cities.size(); i++) {
			// Matching is by name; each equal name opens the region dialog, and no match opens
			// nothing.
			if (areaName.equals(cities.get(i).getName())) {
				areaId = cities.get(i).getPcode();
				StoreJoinActivity.showRegionDialog(activity, position, areaName, areaId);
			}
		}
	}

}
