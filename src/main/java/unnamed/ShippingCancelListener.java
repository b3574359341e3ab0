/*
 * Dialog button listener for the delete-address prompt that only cancels the dialog and leaves the
 * addresses unchanged.
 */
package unnamed;

import android.content.DialogInterface;

import net.dalsatec.activity.ShippingAddressActivity;

/**
 * 收货地址删除取消
 */
public class ShippingCancelListener implements DialogInterface.OnClickListener {
	final ShippingAddressActivity activity;

	public ShippingCancelListener(ShippingAddressActivity a) {
		activity = a;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}
