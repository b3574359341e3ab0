/*
 * Shows menu entries as list rows, with the item icon drawn left of the title and a news marker
 * shown only for items flagged as having news. Rows are recycled through a MenuListViewHolder tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.dalsatec.entity.MenuItem;

public class MenuListAdapter extends BaseAdapter {

	private List<MenuItem> items;
	private Context context;

	private LayoutInflater inflater;

	public MenuListAdapter(Context context, List<MenuItem> items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MenuListViewHolder holder;
		MenuItem item = items.get(position);
		if (convertView == null) {
			holder = new MenuListViewHolder();
			convertView = inflater.inflate(R.layout.item_menu_list, null);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.tvn_item_money_name);
			holder.newsIcon = (ImageView) convertView
					.findViewById(R.id.ivn_item_menu_news);
			convertView.setTag(holder);
		} else {
			holder = (MenuListViewHolder) convertView.getTag();
			// A reused row may still show the marker from its previous item, so it is hidden here
			// and shown again below only when this item has news. A fresh row keeps the visibility
			// given by the layout.
			holder.newsIcon.setVisibility(View.GONE);
		}

		holder.titleText.setText(item.getName());
		// The icon is the title's left compound drawable rather than a separate image view. A
		// resource id of 0 shows no icon.
		holder.titleText.setCompoundDrawablesWithIntrinsicBounds(
				item.getIconResId(), 0, 0, 0);
		if (item.isHasNews()) {
			holder.newsIcon.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

}
