/*
 * Handler callback that fills the register screen's code input with a String payload, ignores
 * messages without one, and returns false so the Handler's own handleMessage also runs.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import net.dalsatec.activity.RegisterActivity;

/**
 * 
 * 注册：验证码文本框
 *
 */
public class RegisterMessageCallback implements Handler.Callback {
	final RegisterActivity activity;

	public RegisterMessageCallback(RegisterActivity a) {
		activity = a;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.obj != null) {
			String data = (String) msg.obj;
				RegisterActivity.getCodeInput(activity).setText(data);
		}
		return false;
	}
}
