/*
 * Fills cells of a menu grid, each with an icon from a drawable resource id and a name, one
 * MenuItem per position. Cells are recycled. A new cell is inflated and its two child views are
 * cached in a MenuGridViewHolder tag, while a reused cell reads that holder back before both views
 * are rebound.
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

public class MenuGridAdapter extends BaseAdapter{

	private Context context;
	private LayoutInflater inflater;
	
	private List<MenuItem> menuItems;
	
	public MenuGridAdapter(Context context , List<MenuItem> menuItems){
		this.context = context;
		this.menuItems = menuItems;
		inflater = LayoutInflater.from(this.context);
	}
	
	@Override
	public int getCount() {
		return menuItems.size();
	}

	@Override
	public Object getItem(int position) {
		return menuItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so a given item's id shifts if the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MenuGridViewHolder holder;
		if(convertView == null){
			holder = new MenuGridViewHolder();
			convertView = inflater.inflate(R.layout.item_menu_grid ,null);
			holder.icon = (ImageView) convertView.findViewById(R.id.ivn_item_menu_icon);
			holder.nameText = (TextView) convertView.findViewById(R.id.tvn_item_menu_name);
			convertView.setTag(holder);
		}else{
			holder = (MenuGridViewHolder) convertView.getTag();
		}
		
		// Both views are set on every call, so nothing from a cell's previous position survives
		// reuse.
		holder.icon.setImageResource(menuItems.get(position).getIconResId());
		holder.nameText.setText(menuItems.get(position).getName());
		return convertView;
	}

}
