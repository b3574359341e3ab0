/*
 * Binds menu entries to rows, each showing an icon from the entry's drawable resource id next to
 * the entry's name.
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

public class MenuItemAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	private List<MenuItem> menuItems;
	
	public MenuItemAdapter(Context context,List<MenuItem> menuItems){
		this.context=context;
		this.menuItems=menuItems;
		inflater=LayoutInflater.from(this.context);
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MenuItemViewHolder holder;
		if(convertView==null){
			holder=new MenuItemViewHolder();
			convertView=inflater.inflate(R.layout.item_menu, null);
			holder.icon=(ImageView) convertView.findViewById(R.id.icon);
			holder.name=(TextView) convertView.findViewById(R.id.menu_name);
			convertView.setTag(holder);
		}else{
			holder=(MenuItemViewHolder) convertView.getTag();
		}
		MenuItem item=menuItems.get(position);
		// getIconResId must return a valid drawable resource id, since it is loaded as an image
		// resource.
		holder.icon.setImageResource(item.getIconResId());
		holder.name.setText(item.getName());
		return convertView;
	}

}
