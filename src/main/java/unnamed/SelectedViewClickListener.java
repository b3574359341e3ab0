/*
 * Clears one chosen place when its label is tapped. It removes every chosen map whose name equals
 * the label text and unmarks same-named entries in both the full city list and the current
 * province's list. It then empties and disarms the label and redraws the city grid if one exists.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.dalsatec.activity.EditPlaceActivity;
import net.dalsatec.entity.DalsaTecConfigure;

/**
 * 常出没地：点击已选择的一项即取消它，城市列表中的选中标记一并取消
 */
public class SelectedViewClickListener implements View.OnClickListener {
	final EditPlaceActivity activity;

	public SelectedViewClickListener(EditPlaceActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onClick(View v) {
		String name = ((TextView) v).getText().toString();
		Iterator<Map<String, String>> iterator = EditPlaceActivity.getProvinceListMap(activity).iterator();
		while (iterator.hasNext()) {
			// Matched by name, so every entry with that name is removed; removing through the
			// iterator avoids a ConcurrentModificationException. Every map must carry a "name"
			// value.
			if (iterator.next().get("name").equals(name)) {
				iterator.remove();
			}
		}
		for (DalsaTecConfigure c : (List<DalsaTecConfigure>) EditPlaceActivity.getConfigures(activity)) {
			if (c.getConfigureName().equals(name)) {
				c.setChoosed(false);
			}
		}
		// Both lists are unmarked because a city already known by id in the full list may be a
		// different object from the one in the current province's list.
		for (DalsaTecConfigure c : (List<DalsaTecConfigure>) EditPlaceActivity.getCityLocalList(activity)) {
			if (c.getConfigureName().equals(name)) {
				c.setChoosed(false);
			}
		}
		((TextView) v).setText("");
		// The listener is detached so tapping the now empty label cannot remove anything again.
		v.setOnClickListener(null);
		// The city adapter is null until a city list or a search result has been shown.
		if (EditPlaceActivity.getCityAdapter(activity) != null) {
			EditPlaceActivity.getCityAdapter(activity).notifyDataSetChanged();
		}
	}
}
