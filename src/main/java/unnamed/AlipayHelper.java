package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

/**
 * Alipay payment of one order: builds the order string and runs PayApi on a background thread.
 * The raw result string is sent to the handler as msg.what 1, msg.obj the result.
 */
public class AlipayHelper {
	private final Activity activity;
	private final Handler handler;
	private final String orderId;

	public AlipayHelper(Activity activity, Handler handler, String orderId) {
		this.activity = activity;
		this.handler = handler;
		this.orderId = orderId;
	}

	/**
	 * 参数：商品名称,商品描述,商品价格. The order id is the merchant's trade number.
	 */
	public String buildOrderInfo(String subject, String body, String price) {
		return "out_trade_no=\"" + orderId + "\""
				+ "&subject=\"" + subject + "\""
				+ "&body=\"" + body + "\""
				+ "&total_fee=\"" + price + "\""
				+ "&service=\"mobile.securitypay.pay\""
				+ "&payment_type=\"1\""
				+ "&_input_charset=\"utf-8\"";
	}

	public void pay(final String orderInfo) {
		new Thread(new Runnable() {
			public void run() {
				String result = new PayApi(activity).pay(orderInfo);
				Message msg = new Message();
				msg.what = 1;
				msg.obj = result;
				handler.sendMessage(msg);
			}
		}).start();
	}
}
