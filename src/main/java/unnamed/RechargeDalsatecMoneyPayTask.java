/*
 * Runnable that calls PayApi.pay with the order string and sends the returned result as what 1 to
 * the activity's pay handler, so the result is handled on that handler's thread rather than here.
 */
package unnamed;

import android.os.Message;

import net.dalsatec.activity.RechargeDalsatecMoneyActivity;

/**
 * 交易任务
 * 
 */
public class RechargeDalsatecMoneyPayTask implements Runnable {

	final RechargeDalsatecMoneyActivity activity;
	private final String orderInfo;

	public RechargeDalsatecMoneyPayTask(RechargeDalsatecMoneyActivity a, String orderInfo) {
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
		RechargeDalsatecMoneyActivity.getPayHandler(activity).sendMessage(msg);
	}
}
