/*
 * Runnable that calls PayApi.pay with the given order string and sends the returned string as what
 * 1 to the handler returned by RechargeActivity.getHandler, which handles it on its own thread.
 */
package unnamed;

import android.os.Message;

import net.dalsatec.activity.RechargeActivity;

/**
 * 充值支付
 * 
 */
public class RechargePayTask implements Runnable {

	final RechargeActivity activity;
	private final String orderInfo;

	public RechargePayTask(RechargeActivity a, String orderInfo) {
		this.activity = a;
		this.orderInfo = orderInfo;
	}

	public void run() {
		// 构造支付对象
		PayApi payApi = new PayApi(activity);
		// 调用支付接口
		String result = payApi.pay(orderInfo);

		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		RechargeActivity.getHandler(activity).sendMessage(msg);
	}
};
