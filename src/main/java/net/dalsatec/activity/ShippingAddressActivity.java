/*
 * Lists the user's shipping addresses in a ListView and serves both as a picker that returns an
 * address to its caller and as a screen for adding, editing and deleting addresses. Loading and
 * deleting run as tasks that report to a ShippingAddressHandler built with this activity; static
 * getters and setters give outside code the list, adapter and the indexes of the address being
 * removed. Selection lives in the adapter's checked-state map keyed by position, and
 * findCheckedPosition rescans it to set hasCheckedItem before the bottom bar, delete, edit and
 * return paths act. The static addressChanged flag makes onResume rebuild the adapter and reload.
 */
package net.dalsatec.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.dalsatec.entity.DalsaTecUserAddress;

import unnamed.AddressAdapter;
import unnamed.AddressListTask;
import unnamed.DeleteAddressTask;
import unnamed.ShippingAddressHandler;
import unnamed.ShippingCancelListener;
import unnamed.ShippingConfirmListener;
import unnamed.ToastUtil;
import unnamed.ViewHolder;

/**
 * 在订单确认页面选择收货地址 与 个人中心//收货地址管理页面
 */
public class ShippingAddressActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener {

	/**
	 * Delete and edit bar, visible only while an item is checked.
	 */
	private LinearLayout bottomBar;
	private ImageButton backButton = null;
	private TextView addAddressText = null;
	private Button editButton = null;
	private Button deleteButton = null;
	private ListView addressListView = null;
	private AddressAdapter addressAdapter = null;
	private List<DalsaTecUserAddress> addressList;
	private Handler handler;
	/**
	 * Adapter position and checked-state key of the last address sent for deletion; set in
	 * deleteCheckedAddresses and read through the static getters.
	 */
	private int removeItemIndex;
	private int removeCheckIndex;
	/**
	 * Valid only right after a findCheckedPosition call, which resets and recomputes it.
	 */
	public boolean hasCheckedItem = false;
	/**
	 * Static, so one value is shared by all instances; this class only reads it, in onResume.
	 */
	public static boolean addressChanged = false;   //地址有所变动，则将重新加载入地址列表

	public static ListView getAddressListView(ShippingAddressActivity activity) {
		return activity.addressListView;
	}

	public static AddressAdapter getAddressAdapter(ShippingAddressActivity activity) {
		return activity.addressAdapter;
	}

	public static void setAddressAdapter(ShippingAddressActivity activity, AddressAdapter adapter) {
		activity.addressAdapter = adapter;
	}

	public static void setAddressList(ShippingAddressActivity activity, List<DalsaTecUserAddress> list) {
		activity.addressList = list;
	}

	public static List<DalsaTecUserAddress> getAddressList(ShippingAddressActivity activity) {
		return activity.addressList;
	}

	public static int getRemoveCheckIndex(ShippingAddressActivity activity) {
		return activity.removeCheckIndex;
	}

	public static int getRemoveItemIndex(ShippingAddressActivity activity) {
		return activity.removeItemIndex;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shipadress);
		
		// initViews must come first: initAddressList sets the adapter on the list view found
		// there, and loadAddresses needs the handler it creates.
		initViews();
		initAddressList();
	}

	private void initViews() {
		// 返回按钮
		backButton = (ImageButton) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		// 新增收货地址按钮
		addAddressText = (TextView) findViewById(R.id.address_item_created);
		addAddressText.setOnClickListener(this);
		// 删除按钮
		deleteButton = (Button) findViewById(R.id.shipping_address_trash);
		deleteButton.setOnClickListener(this);
		// 修改按钮
		editButton = (Button) findViewById(R.id.shipping_address_edit);
		editButton.setOnClickListener(this);
		addressListView = (ListView) findViewById(R.id.address_list);
		addressListView.setOnItemClickListener(this);
		
		handler = new ShippingAddressHandler(this);
		bottomBar = (LinearLayout) findViewById(R.id.btn_trash_edit_fragment);
	}
	
	private void initAddressList() {
		// The load task is started before the empty list and adapter are built; the empty adapter
		// is what shows until the task reports through the handler.
		loadAddresses();
		addressList = new ArrayList<DalsaTecUserAddress>();
		addressAdapter = new AddressAdapter(this, addressList);
		addressListView.setAdapter(addressAdapter);
	}
	
	public void loadAddresses() {
		new AddressListTask(this, handler).execute();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return, e.g. after the edit screen; onEditClick unchecked the edited item
		// before leaving, so the bar hides here.
		addressAdapter.notifyDataSetChanged();
		updateBottomBar();
		//创建或编辑单个地址后，将重新加载收货地址列表
		if(addressChanged){
			// A new empty adapter shows until the reload arrives; the handler appends to it.
			addressList = new ArrayList<DalsaTecUserAddress>();
			addressAdapter = new AddressAdapter(this, addressList);
			addressListView.setAdapter(addressAdapter);
			loadAddresses();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Rows without a ViewHolder tag are ignored.
		if(view.getTag() instanceof ViewHolder) {
			ViewHolder holder = (ViewHolder) view.getTag();
			// Every check is cleared before the clicked row is toggled, so clicks leave at most
			// one row checked.
			addressAdapter.setAllChecked(false);  //先取消所有选中
			holder.checkBox.toggle();
			addressAdapter.notifyDataSetChanged();
			updateBottomBar();
		}
	}
	
	public void updateBottomBar() {
		findCheckedPosition();
		if(hasCheckedItem) bottomBar.setVisibility(View.VISIBLE);
		else bottomBar.setVisibility(View.GONE);
	}

	/**
	 * 删除地址
	 */
	public void onDeleteClick() {
		findCheckedPosition();
		if (hasCheckedItem)
			showDeleteConfirm();
		else
			ToastUtil.showToast(this, "请选择地址");
	}
	
	/**
	 * 修改地址
	 */
	public void onEditClick() {
		// position is only meaningful when hasCheckedItem is true; otherwise it is 0.
		int position = findCheckedPosition();
		if (hasCheckedItem) {
			Intent i = new Intent(this, AddressEditActivity.class);
			DalsaTecUserAddress adder = (DalsaTecUserAddress) addressAdapter.getItem(position);
			addressAdapter.getCheckedStates().put(position, false);
			i.putExtra("addressId", adder.getAddressId());
			
			String[] addressArray;
			String fullAddress = adder.getUserAddress();
			String addressDetail = "";
			
			//地址格式: "市 区/县 详细地址"，拆分成不同EditText
			if(fullAddress.contains(" ")) {
				addressArray = fullAddress.split(" ");
				if(addressArray.length >= 2) { 
					for(int j = 0; j < addressArray.length; j++) {
						if(j == 0) i.putExtra("district", addressArray[j]);
						else addressDetail += addressArray[j];
					}
					i.putExtra("address", addressDetail);
				} else {
					ToastUtil.showToast(this, "收货地址格式有误");
				}
			} else {
				i.putExtra("address", fullAddress);
			}
			
			startActivity(i);
		} else {
			ToastUtil.showToast(this, "请选择地址");
		}
	}
	
	/**
	 * Scans every adapter position and returns the last checked one, or 0 when none is;
	 * hasCheckedItem is reset first so callers read it right after. Positions missing from the map
	 * count as unchecked.
	 */
	public int findCheckedPosition() {
		hasCheckedItem = false;
		Map<Integer,Boolean> states = addressAdapter.getCheckedStates();
		int count = addressAdapter.getCount();
		int index = 0;

		for(int i = 0; i < count; ++i) {
			// count was read just above, so itemIndex equals i unless the adapter's count changes
			// during the loop.
			int itemIndex = i - (count - addressAdapter.getCount());
			if(states.get(i) != null && states.get(i) == true) {
				hasCheckedItem = true;
				index = itemIndex;
			}
		}
		
		return index;
	}
	
	public void finishWithAddress() {
		// The starting intent is reused as the result data, so its extras go back too; with no
		// selection the result code is still 2222 but no address is added.
		Intent i = getIntent(); 
		int index = findCheckedPosition();
		if(hasCheckedItem) {
			//格式"市 区/县 详细地址"还原为原始地址格式
			String shippingAddress = addressList.get(index).getUserAddress()
									.replace(" ", "");
			i.putExtra("address", shippingAddress);
		}
		
		setResult(2222, i);
		finish();
	}
	
	/**
	 * 收货地址管理画面，点击手机back键事件处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Refreshes hasCheckedItem, which the branch below reads.
		findCheckedPosition();
		// Only the back key finishes the activity. Back with a selection returns an address.
		if(hasCheckedItem && keyCode == KeyEvent.KEYCODE_BACK) {
			finishWithAddress();
		} else if(keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public void showDeleteConfirm() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Not cancelable, so back and outside taps do not close it; only its two buttons act.
		builder.setMessage("确定删除?").setCancelable(false)
				.setPositiveButton("确定", new ShippingConfirmListener(this))
				.setNegativeButton("取消", new ShippingCancelListener(this));
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	/**
	 * Starts one DeleteAddressTask per checked removable address; each overwrites removeItemIndex
	 * and removeCheckIndex, so those fields hold the last one started. A checked address that
	 * cannot be removed is unchecked instead.
	 */
	public void deleteCheckedAddresses() {
		Map<Integer, Boolean> states = addressAdapter.getCheckedStates();
		int count = addressAdapter.getCount();
		
		for(int i = 0; i < count; ++i) {
			int itemIndex = i - (count - addressAdapter.getCount());
			if(states.get(i) != null && states.get(i) == true) {
				DalsaTecUserAddress addr = (DalsaTecUserAddress) addressAdapter.getItem(itemIndex);
				if(addr.isCanRemove()) {
					removeItemIndex = itemIndex;
					removeCheckIndex = i;
					new DeleteAddressTask(this, handler, 
							addr.getAddressId()).execute();
				} else {
					states.put(itemIndex, false);
				}
			}
		}
		addressAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.btn_back:
			// The on-screen back button takes the same return path as the back key with a
			// selection.
			finishWithAddress();
			break;
		case R.id.address_item_created:
			Intent intent = new Intent(this, AddressEditActivity.class);
			startActivity(intent);
			break;
		case R.id.shipping_address_trash:
			onDeleteClick();
			break;
		case R.id.shipping_address_edit:
			onEditClick();
			break;
		}
	}
}
