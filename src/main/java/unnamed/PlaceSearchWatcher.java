/*
 * Rebuilds the city grid after every edit of the search text. Only afterTextChanged does any work,
 * and it swaps in a new adapter instead of filtering the old one.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.ArrayList;
import java.util.List;

import net.dalsatec.activity.EditPlaceActivity;
import net.dalsatec.entity.DalsaTecConfigure;

/**
 * 常出没地的搜索框：在已加载的城市中按名称筛选，清空时回到当前省份的城市
 */
public class PlaceSearchWatcher implements TextWatcher {
	final EditPlaceActivity activity;

	public PlaceSearchWatcher(EditPlaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@SuppressWarnings("unchecked")
	@Override
	public void afterTextChanged(Editable s) {
		// Trimmed, so a key of only spaces counts as empty.
		String key = s.toString().trim();
		List<DalsaTecConfigure> shown;
		if (key.length() == 0) {
			shown = EditPlaceActivity.getCityLocalList(activity);
		} else {
			shown = new ArrayList<DalsaTecConfigure>();
			// Searches every city loaded so far, not just the current province, using a substring
			// test; a key of 州 matches each name containing it.
			for (DalsaTecConfigure c : (List<DalsaTecConfigure>) EditPlaceActivity.getConfigures(activity)) {
				if (c.getConfigureName().contains(key)) {
					shown.add(c);
				}
			}
		}
		ConfigureAdapter adapter = new ConfigureAdapter(activity, shown, true);
		// The new adapter is stored too, so later refreshes of the city adapter act on the
		// filtered list.
		EditPlaceActivity.setCityAdapter(activity, adapter);
		EditPlaceActivity.getGridViewCity(activity).setAdapter(adapter);
	}
}
