/*
 * On what 2, subtracts the gold shown in the gold amount view from the stored mergold float and
 * toasts the message payload; other messages are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import net.dalsatec.activity.RechargeGoldToHuabiActivity;

/**
 * 转换为 金币
 * 
 */
public class RechargeGoldHandler extends Handler {
	final RechargeGoldToHuabiActivity activity;

	public RechargeGoldHandler(RechargeGoldToHuabiActivity a) {
		activity = a;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 2:
				String strMessage = (String) msg.obj;
				float mergold = RechargeGoldToHuabiActivity.getPrefs(activity).getFloat(
						"mergold", 0.0F);
				// The amount is read back from the view, so it must still hold the figure the
				// watcher computed; e.g. 4000.0 taken from 10000.0 leaves 6000.0.
				float outgold = Float.parseFloat(RechargeGoldToHuabiActivity.getGoldAmountView(activity).getText().toString());
				RechargeGoldToHuabiActivity.getPrefs(activity).putFloat("mergold", mergold - outgold);// 更新商户的金币
				ToastUtil.showToast(activity, strMessage);
				break;
		}
	}
};
