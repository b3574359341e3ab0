/*
 * Updates the shipping address list on the handler's thread. A what of 1 finishes a delete: it
 * drops the checked state and the list item at the indexes the activity recorded, refreshes the
 * list and bottom bar, and shows a toast. A what of 2 loads addresses into a new adapter or
 * appends them to the existing one.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import net.dalsatec.activity.ShippingAddressActivity;

/**
 * 收货地址
 */
public class ShippingAddressHandler extends Handler {
	final ShippingAddressActivity activity;

	public ShippingAddressHandler(ShippingAddressActivity a) {
		activity = a;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 1:
				ShippingAddressActivity.getAddressAdapter(activity).getCheckedStates().remove(
						Integer.valueOf(ShippingAddressActivity.getRemoveCheckIndex(activity)));
				// 删除列表中已选的项
				ShippingAddressActivity.getAddressAdapter(activity).removeItem(
						ShippingAddressActivity.getRemoveItemIndex(activity));
				ShippingAddressActivity.getAddressAdapter(activity).notifyDataSetChanged();

				activity.updateBottomBar();

				ToastUtil.showToast(activity, "成功删除");
				break;
			case 2:
				// The payload is stored only when the activity already holds a non-null address
				// list; otherwise the message changes nothing.
				if (ShippingAddressActivity.getAddressList(activity) != null) {
					ShippingAddressActivity.setAddressList(activity, (List) msg.obj);

					if (ShippingAddressActivity.getAddressAdapter(activity) == null) {
						ShippingAddressActivity.setAddressAdapter(activity, new AddressAdapter(activity, ShippingAddressActivity.getAddressList(activity)));
						ShippingAddressActivity.getAddressListView(activity).setAdapter(ShippingAddressActivity.getAddressAdapter(activity));
					} else {
						ShippingAddressActivity.getAddressAdapter(activity).addItems(ShippingAddressActivity.getAddressList(activity));
					}
				}
				break;
		}
	}
}
