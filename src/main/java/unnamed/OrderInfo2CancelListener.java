/*
 * Dialog button listener whose click only cancels the dialog it was pressed in, without starting
 * any payment.
 */
package unnamed;

import android.content.DialogInterface;

import net.dalsatec.activity.OrderInfo2Activity;

/**
 * 点击取消支付的监听器
 * 
 */
public class OrderInfo2CancelListener implements DialogInterface.OnClickListener {
	final OrderInfo2Activity activity;
	
	public OrderInfo2CancelListener(OrderInfo2Activity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
