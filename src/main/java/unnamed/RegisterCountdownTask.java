/*
 * Timer task that, on each tick, passes itself to the activity's postOnUiThread rather than
 * touching views on the timer thread.
 */
package unnamed;

import java.util.TimerTask;

import net.dalsatec.activity.RegisterActivity;

/**
 * 注册：倒计时
 *
 */
public class RegisterCountdownTask extends TimerTask {
	final RegisterActivity activity;

	public RegisterCountdownTask(RegisterActivity a) {
		activity = a;
	}

	@Override
	public void run() {
		// postOnUI
		activity.postOnUiThread(this);
	}
}
