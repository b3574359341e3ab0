/*
 * Receives configure lists for EditPlaceActivity's place picker and returns true for every
 * message, so the Handler does no further handling. Provinces only replace the province grid.
 * Cities are marked chosen when their name appears in the chosen maps, added to the activity-wide
 * configure list if their id is new, and shown in the city grid.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.util.List;
import java.util.Map;

import net.dalsatec.activity.EditPlaceActivity;
import net.dalsatec.entity.DalsaTecConfigure;

/**
 * 常出没地：what 2 为省份列表，what 1 为某省的城市列表。城市按名称对照已选项标记选中，并收进全部配置集合
 */
public class PlaceHandlerCallback implements Handler.Callback {
	final EditPlaceActivity activity;

	public PlaceHandlerCallback(EditPlaceActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean handleMessage(Message msg) {
		// obj is cast for every message code, so it must be a configure list or null.
		List<DalsaTecConfigure> list = (List<DalsaTecConfigure>) msg.obj;
		if (msg.what == 2) {
			EditPlaceActivity.setProvinceLocalList(activity, list);
			ConfigureAdapter adapter = new ConfigureAdapter(activity, list, false);
			EditPlaceActivity.setProvinceAdapter(activity, adapter);
			EditPlaceActivity.getGridViewProvince(activity).setAdapter(adapter);
		} else if (msg.what == 1) {
			List<DalsaTecConfigure> configures = EditPlaceActivity.getConfigures(activity);
			List<Map<String, String>> chosen = EditPlaceActivity.getProvinceListMap(activity);
			for (DalsaTecConfigure city : list) {
				for (Map<String, String> item : chosen) {
					// Matched by name, not id, so same-named cities in different provinces are all
					// marked.
					if (city.getConfigureName().equals(item.get("name"))) {
						city.setChoosed(true);
					}
				}
				// The check by id keeps configures a union of every city loaded so far, and
				// PlaceSearchWatcher searches that union.
				boolean known = false;
				for (DalsaTecConfigure c : configures) {
					if (c.getConfigureId().equals(city.getConfigureId())) {
						known = true;
					}
				}
				if (!known) {
					configures.add(city);
				}
			}
			// cityLocalList holds only the current province's cities; the search box returns to
			// this list when cleared.
			EditPlaceActivity.setCityLocalList(activity, list);
			ConfigureAdapter adapter = new ConfigureAdapter(activity, list, true);
			EditPlaceActivity.setCityAdapter(activity, adapter);
			EditPlaceActivity.getGridViewCity(activity).setAdapter(adapter);
		}
		return true;
	}
}
