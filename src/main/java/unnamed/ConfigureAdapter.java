/*
 * Binds configuration options to single-text rows and marks which ones are selected through the
 * row background. In single-select mode the row at the position set through setSelectedPosition is
 * highlighted; in multi-select mode each option's own chosen flag decides it. Changing the
 * selection does not redraw by itself; notifyDataSetChanged has to follow.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.dalsatec.entity.DalsaTecConfigure;

public class ConfigureAdapter extends BaseAdapter{
	
	
	public ConfigureAdapter(Context context,List<DalsaTecConfigure> configures,Boolean multiSelect){
		this.configures=configures;
		this.multiSelect=multiSelect;
		inflater = LayoutInflater.from(context);
	}

	private List<DalsaTecConfigure> configures;
	
	private LayoutInflater inflater;
	
	/**
	 * -1 means no row is selected, since no position matches it.
	 */
	private int selectedPosition = -1;// 选中的位置
	
	private boolean multiSelect;//是否是多选
	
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
		
		DalsaTecConfigure c = configures.get(position);
		ConfigureViewHolder holder = null;
		if (convertView == null) {
			holder = new ConfigureViewHolder();
			convertView = inflater.inflate(R.layout.item_configure, null);
			holder.name = (TextView) convertView.findViewById(R.id.configure_name);
			convertView.setTag(holder);
		} else {
			holder = (ConfigureViewHolder)convertView.getTag();
		}

		holder.name.setText(c.getConfigureName());
		
		// Both checks run in multi-select mode, and the chosen-flag check comes second, so its
		// background is the one a row ends up with.
		if(multiSelect)
		{
			if (position == selectedPosition) {
				holder.name.setBackgroundResource(R.drawable.common_edit_box);
			} else {
				holder.name.setBackgroundResource(R.drawable.common_edit_box_normal);
			}
			if(c.isChoosed()){
				holder.name.setBackgroundResource(R.drawable.common_edit_box);
			}else{
				holder.name.setBackgroundResource(R.drawable.common_edit_box_normal);
			}
			
		}
		else
		{
			// Single-select mode draws the selected row with its own background and every other
			// row with the normal box.
			if (position == selectedPosition) {
				
				
					holder.name.setBackgroundResource(R.drawable.common_add_btn_nor);
				
				
			} else {
				holder.name.setBackgroundResource(R.drawable.common_edit_box_normal);
			}
			
		}
		
		return convertView;
	}

	/**
	 * 设置选中的position,并不是实时更新界面.如果想要选中效果生效，必须在调用完setSelectedPosition方法后
	 * 调用adapter的notifyDataSetChanged方法.
	 */
	public void setSelectedPosition(int selectedPosition) {
		// Any int is stored as given; a value outside the list simply leaves every row unselected.
		this.selectedPosition = selectedPosition;
	}
}
