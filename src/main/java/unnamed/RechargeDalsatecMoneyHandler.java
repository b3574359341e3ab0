/*
 * Turns pay results for the recharge screen into balance updates and toasts. A what of 1 carries
 * the raw result string sent by RechargeDalsatecMoneyPayTask; status 9000 adds the selected goods'
 * gold count to the stored merhuabi float and refreshes the balance, 8000 shows a pending toast,
 * and any other status shows a failure toast. A what of 2 toasts a check result.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import net.dalsatec.activity.RechargeDalsatecMoneyActivity;

/**
 * 支付
 * 
 */
public class RechargeDalsatecMoneyHandler extends Handler {
	final RechargeDalsatecMoneyActivity activity;

	public RechargeDalsatecMoneyHandler(RechargeDalsatecMoneyActivity a) {
		activity = a;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1: {
				AlipayResult payResult = new AlipayResult((String) msg.obj);

				String resultStatus = payResult.status;

				if (TextUtils.equals(resultStatus, "9000")) {
					float merhuabi = RechargeDalsatecMoneyActivity.getPrefs(activity).getFloat("merhuabi", 0.0F);
					float gPoints = RechargeDalsatecMoneyActivity.getSelectedGoods(activity).getGoldCount();
					// E.g. a stored 50.0 and a selected gold count of 100 store 150.0; a missing
					// key counts as 0.
					float newPoints = merhuabi + gPoints;
					RechargeDalsatecMoneyActivity.getPrefs(activity).putFloat("merhuabi", newPoints);
					RechargeDalsatecMoneyActivity.refreshBalanceFor(activity);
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
