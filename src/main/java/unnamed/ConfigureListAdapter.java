/*
 * Lists configuration parameters by name and highlights those whose names appear in the static
 * parameter list of the edit-parameter activity. Each getView first resets the row to the default
 * colour and background and drops its TextView from selectedViews. It then re-highlights and
 * re-adds the TextView on a name match, so a row's look follows the current static list rather
 * than what the recycled view showed before. Callers read the highlighted TextViews through
 * getSelectedViews.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.dalsatec.activity.EditParamActivity;
import net.dalsatec.entity.DalsaTecConfigure;

public class ConfigureListAdapter extends BaseAdapter {
	private List<DalsaTecConfigure> configures;
	Context context;
	/**
	 * Holds TextView objects of recycled rows, not positions, so a view that moves to a new
	 * position is removed and, if it matches, re-added by getView.
	 */
	private List<TextView> selectedViews; // 当前被选中的TextView

	private LayoutInflater inflater;

	public ConfigureListAdapter(Context context,
			List<DalsaTecConfigure> configures) {
		this.context = context;
		this.configures = configures;
		selectedViews = new ArrayList<TextView>();
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return configures.size();
	}

	@Override
	public Object getItem(int position) {
		return configures.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView nameText;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_edit_param, null);
			nameText = (TextView) convertView.findViewById(R.id.tvn_item_param);
			// The TextView itself serves as the tag, since the row has only one view to cache.
			convertView.setTag(nameText);
		} else {
			nameText = (TextView) convertView.getTag();
		}

		nameText.setText(configures.get(position).getConfigureName());

		// With no selected params, default styling is restored and the view leaves selectedViews.
		if (EditParamActivity.paramList == null
				|| EditParamActivity.paramList.size() <= 0) {
			nameText.setTextColor(context.getResources().getColor(
					R.color.device_edit_param_text));
			nameText.setBackgroundDrawable(null);
			selectedViews.remove(nameText);
			return convertView;
		} else {
			// 还原默认的颜色和背景图
			nameText.setTextColor(context.getResources().getColor(
					R.color.device_edit_param_text));
			nameText.setBackgroundDrawable(null);
			selectedViews.remove(nameText);

			DalsaTecConfigure configure = configures.get(position);
			// Every selected name is checked. An empty string never matches, and a name listed
			// twice adds the same TextView twice.
			for (int j = 0; j < EditParamActivity.paramList.size(); j++) {
				String selectedParam = EditParamActivity.paramList.get(j);
				if (!selectedParam.equals("")
						&& configure.getConfigureName().equals(selectedParam)) {
					nameText.setTextColor(context.getResources().getColor(
							R.color.device_edit_param_selected_text));
					nameText.setBackgroundResource(R.color.black_shape);
					selectedViews.add(nameText);
				}
			}
			return convertView;
		}
	}

	/**
	 * Returns the field itself rather than a copy, so callers see later changes made by getView.
	 */
	public List<TextView> getSelectedViews() {
		return selectedViews;
	}
}
