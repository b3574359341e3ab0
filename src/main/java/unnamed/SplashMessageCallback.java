/*
 * Splash handler callback that goes to login on what 2, ignores other messages, and returns false
 * so the Handler's own handleMessage also runs.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import net.dalsatec.activity.SplashActivity;

/**
 * 
 * 开机启动
 *
 */
public class SplashMessageCallback implements Handler.Callback {
	final SplashActivity activity;

	public SplashMessageCallback(SplashActivity a) {
		activity = a;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			case 2:
				SplashActivity.navigateToLogin(activity);
				break;
		}

		return false;
	}
}
