/*
 * Handler callback that writes a String message payload into the activity's Huabi view and ignores
 * messages that carry no payload.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import net.dalsatec.activity.RechargeGoldToHuabiActivity;

/**
 * 
 * 华币更新
 * 
 */
public class HuabiMessageCallback implements Handler.Callback {
	final RechargeGoldToHuabiActivity activity;

	public HuabiMessageCallback(RechargeGoldToHuabiActivity a) {
		activity = a;
	}

	public boolean handleMessage(Message msg) {
		if (msg.obj != null) {
			String data = (String) msg.obj;
			RechargeGoldToHuabiActivity.getHuabiView(activity).setText(data);
		}
		// Returning false lets the Handler's own handleMessage run after this callback.
		return false;
	}
}
