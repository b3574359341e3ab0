/*
 * Binds a list of user address entries to list rows and keeps a checked state for each row
 * position in checkedStates, which AddressCheckListener writes and callers read through
 * getCheckedStates. The constructor marks every current position unchecked. getView then reuses or
 * inflates a row and fills it: name and phone from the preference store, the address with its
 * spaces removed, and a checkbox shown only for removable entries. removeItem and addItems change
 * only the list; checkedStates keys are left as they are.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.dalsatec.R;
import net.dalsatec.entity.DalsaTecUserAddress;

/**
 * 用户地址列表适配器
 */
public class AddressAdapter extends BaseAdapter {

	private Context context = null;
	private List<DalsaTecUserAddress> items = null;
	/**
	 * Keys are row positions. getView reads this map to restore each recycled checkbox.
	 */
	Map<Integer, Boolean> checkedStates = new HashMap<Integer, Boolean>();
	
	private PreferenceStore prefs;

	public AddressAdapter(Context context, List<DalsaTecUserAddress> userAddresses) {
		this.items = userAddresses;
		this.context = context;
		prefs = PreferenceStore.getInstance(context);
		setAllChecked(false);
	}

	/**
	 * Writes positions 0 to size-1 only, so keys left from an earlier, longer list keep their
	 * values. It only updates the map and does not redraw rows.
	 */
	public void setAllChecked(boolean checked) {
		for (int i = 0; i < items.size(); i++) {
			checkedStates.put(i, checked);
		}
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int pos) {
		return items.get(pos);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewGroup view = null;
		view = (ViewGroup)convertView;
		// A recycled row is reused as it is; only a null convertView inflates a new layout.
		if(view == null){
			//false表示不把布局添加到parent中
			view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.dalsatec_address_item, parent, false);
		}
		
		DalsaTecUserAddress item = items.get(position);
		final boolean canRemove = item.isCanRemove();
		
		ImageView icon = (ImageView) view.findViewById(R.id.address_list_item_default);
		// Only a userDefault of 1 shows the default marker; any other value hides it.
		if(item.getUserDefault() == 1){
			icon.setVisibility(View.VISIBLE);
		}else{
			icon.setVisibility(View.GONE);
		}
		
		//用户名
		TextView title = (TextView) view.findViewById(R.id.address_list_item_username);
		// Name and phone come from preferences, not from the entry, so every row shows the same
		// two values, or empty text when a key is absent.
		title.setText(prefs.getString("userName", ""));
		//用户电话
		TextView subtitle = (TextView) view.findViewById(R.id.address_list_item_userphone);
		subtitle.setText(prefs.getString("userTelephone", ""));
		
		//用户地址去掉空格
		TextView address = (TextView) view.findViewById(R.id.address_list_item_useraddress);
		String userAddress = item.getUserAddress();
		// Removes every space, e.g. "A Road 5" is shown as "ARoad5".
		if(userAddress.contains(" ")){
			userAddress = userAddress.replace(" ", "");
			address.setText(userAddress);
		}else{
			address.setText(userAddress);
		}
		
		CheckBox checkBox = (CheckBox) view.findViewById(R.id.address_list_item_checkbox);
		
		// The user cannot toggle the box directly; its state changes only through setChecked
		// calls, and each of these reaches the listener below.
		checkBox.setClickable(false);
		// The new listener is set before any setChecked call, so a recycled box's old listener,
		// bound to its former position, is replaced first. Otherwise restoring the state would
		// write into the wrong position's entry.
		checkBox.setOnCheckedChangeListener(new AddressCheckListener(this, position));
		
		if(!canRemove){
			checkBox.setVisibility(View.GONE);
			// With the new listener in place, this also stores false for this position.
			checkBox.setChecked(false);
		}else{
			//勾选状态按位置保存，每次getView时重新设置
			checkBox.setVisibility(View.VISIBLE);
			
			// Positions added after construction, e.g. by addItems, have no entry yet; default
			// them to false so unboxing in setChecked does not meet null.
			if (checkedStates.get(position) == null) {
				checkedStates.put(position, false);
			}
			
			checkBox.setChecked(checkedStates.get(position)); 
			
			// Only removable rows get a fresh holder set as the view tag.
			ViewHolder holder = new ViewHolder();
			holder.checkBox = checkBox;
			holder.icon = icon;
			holder.title = title;
			holder.subtitle = subtitle;
			holder.address = address;
			
			view.setTag(holder);
		}
		
		return view;
	}

	/**
	 * Removes from the list only; the caller must redraw the list, and checkedStates keys are not
	 * renumbered.
	 */
	public void removeItem(int pos) {
		items.remove(pos);
	}
	
	public Map<Integer, Boolean> getCheckedStates(){
		return checkedStates;
	}
	
	/**
	 * Appends the entries and redraws the list; new positions get their checked entry lazily in
	 * getView.
	 */
	public void addItems(List<DalsaTecUserAddress> adapter_items){
		items.addAll(adapter_items);
		this.notifyDataSetChanged();
	}
}
