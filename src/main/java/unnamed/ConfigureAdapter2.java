/*
 * Shows configuration items as rows that display only each item's name. Each row is inflated once,
 * its name TextView is cached in a ConfigureViewHolder2 stored as the view tag, and reused rows
 * read that tag back. Positions double as item ids.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.dalsatec.entity.DalsaTecConfigure;

/**
 * 配置项列表适配器
 */
public class ConfigureAdapter2 extends BaseAdapter {

	private Activity activity;
	private List<DalsaTecConfigure> configures;

	private LayoutInflater inflater;

	public ConfigureAdapter2(Activity activity, List<DalsaTecConfigure> configures) {
		this.activity = activity;
		this.configures = configures;

		inflater = LayoutInflater.from(this.activity);
	}

	public int getCount() {
		return configures.size();
	}

	public Object getItem(int position) {
		return configures.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ConfigureViewHolder2 holder;

		// A null convertView means there is no recycled row, so one is inflated and its holder
		// attached; otherwise the cached holder is reused.
		if (convertView == null) {
			convertView = inflater.inflate(2130903123,
					null);

			holder = new ConfigureViewHolder2();
			holder.nameText = (TextView) convertView.findViewById(R.id.configure_name);

			convertView.setTag(holder);
		} else {
			// load view from cache
			holder = (ConfigureViewHolder2) convertView.getTag();
		}

		holder.nameText.setText(configures.get(position).getConfigureName());

		return convertView;
	}

}
