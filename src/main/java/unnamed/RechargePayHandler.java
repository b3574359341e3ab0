/*
 * Turns pay results for the recharge screen into point updates, with points kept as a string under
 * userScores. A what of 1 carries the raw result string sent by RechargePayTask; status 9000 adds
 * the selected goods' gold count to the points and refreshes the balance, 8000 toasts pending, and
 * any other status toasts failure. A what of 2 toasts a check result.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import net.dalsatec.activity.RechargeActivity;

/**
 * 充值支付结果
 * 
 */
public class RechargePayHandler extends Handler {
	final RechargeActivity activity;

	public RechargePayHandler(RechargeActivity a) {
		activity = a;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1: {
				AlipayResult payResult = new AlipayResult((String) msg.obj);

				String resultStatus = payResult.status;

				if (TextUtils.equals(resultStatus, "9000")) {
					String userScores = RechargeActivity.getUserPrefs(activity).getString(
							"userScores", "0");
					float userPoints = Float.parseFloat(userScores);
					float gPoints = RechargeActivity.getSelectedGoods(activity).getGoldCount();
					float newPoints = userPoints + gPoints;
					RechargeActivity.getUserPrefs(activity).putString("userScores",
							newPoints + "");
					RechargeActivity.refreshBalance(activity);
					Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
				} else {
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();

					} else {
						Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();

					}
				}
				break;
			}
			case 2: {
				Toast.makeText(activity, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
				break;
			}
			default:
				break;
		}
	}
}
