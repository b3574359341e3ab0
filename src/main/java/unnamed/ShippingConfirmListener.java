/*
 * Dialog button listener whose click, from whichever button it is attached to, runs the activity's
 * deleteCheckedAddresses.
 */
package unnamed;

import android.content.DialogInterface;

import net.dalsatec.activity.ShippingAddressActivity;

/**
 * 确认删除收货地址
 */
public class ShippingConfirmListener implements DialogInterface.OnClickListener {
	final ShippingAddressActivity activity;

	public ShippingConfirmListener(ShippingAddressActivity a) {
		activity = a;
	}

	@Override
	public void onClick(DialogInterface d, int id) {
		activity.deleteCheckedAddresses();
	}
}
