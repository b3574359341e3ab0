/*
 * Handles payment messages for the order detail screen on the thread that owns the handler. A what
 * of 1 carries the raw pay result string, which is parsed into an AlipayResult; status 9000
 * reloads the order, lowers the stored user points and broadcasts a refresh to the screen the
 * order came from. A what of 2 toasts a check result, and whats 3 to 7 only reload and broadcast.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import net.dalsatec.activity.OrderInfo2Activity;

public class OrderInfo2PayHandler extends Handler {
	final OrderInfo2Activity activity;

	private OrderInfo2PayHandler(OrderInfo2Activity a) {
		activity = a;
	}

	/**
	 * Public constructor whose second argument is ignored; it delegates to the private one.
	 */
	public OrderInfo2PayHandler(OrderInfo2Activity a, OrderInfo2PayHandler unused) {
		this(a);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 1: {
				AlipayResult payResult = new AlipayResult((String) msg.obj);

				String resultStatus = payResult.status;

				if (TextUtils.equals(resultStatus, "9000")) {
					ToastUtil.showToast(activity, "支付成功");
					activity.reloadOrder();
					float money = OrderInfo2Activity.getGoodsMoney(activity);
					// Points are deducted only when the goods money is non-zero, and the stored
					// userScores string is parsed as a float.
					if (money != 0) {
						// 更新用户本地积分
						String userScores = OrderInfo2Activity.getPrefs(activity).getString("userScores", "");
						float userPoints = Float.parseFloat(userScores);
						// The deduction is unit price times quantity; e.g. price 25 and quantity 3
						// take 75 from a stored "100", leaving "25.0".
						float p = OrderInfo2Activity.getGoodsPrice(activity) * OrderInfo2Activity.getGoodsNum(activity);
						userPoints -= p;
						OrderInfo2Activity.getPrefs(activity).putString("userScores", userPoints + "");
					}
					
					Intent intent = new Intent();
					// Orders opened from FragmentXJ notify that screen's action; any other origin
					// notifies the private orders list.
					if ("FragmentXJ".equals(OrderInfo2Activity.getComeFrom(activity))) {
						intent.setAction("net.dalsatec.fragment.FragmentXJ");
					} else {
						intent.setAction("net.dalsatec.fragment.FragmentPriOrders");
					}
					activity.sendBroadcast(intent);
				} else {
					if (TextUtils.equals(resultStatus, "8000")) {
						ToastUtil.showToast(activity, "支付结果确认中");

					} else {
						ToastUtil.showToast(activity, "支付失败");

					}
				}
				break;
			}
			case 2: {
				ToastUtil.showToast(activity, "检查结果为：" + msg.obj);
				break;
			}
			case 5:
			case 6:
			case 3:
			case 4:
			case 7: {
					activity.reloadOrder();
					Intent intent = new Intent();
					if ("FragmentXJ".equals(OrderInfo2Activity.getComeFrom(activity))) {
						intent.setAction("net.dalsatec.fragment.FragmentXJ");
					} else {
						intent.setAction("net.dalsatec.fragment.FragmentPriOrders");
					}
					activity.sendBroadcast(intent);
					break;
			}
			default:
				break;
		}
	}
};
