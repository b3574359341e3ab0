/*
 * Runs one tick of the register screen's send-code countdown: it lowers the activity's counter by
 * one, shows the remaining count on the send-code button, and at zero re-enables the button,
 * restores its label and cancels the given TimerTask.
 */
package unnamed;

import android.widget.Button;

import java.util.TimerTask;

import net.dalsatec.R;
import net.dalsatec.activity.RegisterActivity;

public class CountdownRunnable implements Runnable {
	final RegisterActivity activity;
	private final TimerTask task;

	public CountdownRunnable(RegisterActivity a, TimerTask t) {
		activity = a;
		task = t;
	}

	@Override
	public void run() {
		Button button = RegisterActivity.getSendCodeButton(activity);
		int countdown = RegisterActivity.getCountdown(activity) - 1;
		RegisterActivity.setCountdown(activity, countdown);
		button.setText(countdown + activity.getString(R.string.countdown));

		// The check comes after the decrement, so a counter of 1 ends here; cancelling the task
		// stops any further ticks.
		if (RegisterActivity.getCountdown(activity) == 0) {
			RegisterActivity.getSendCodeButton(activity).setEnabled(true);
			RegisterActivity.getSendCodeButton(activity).setText(R.string.send_ok);
			task.cancel();
		}
	}
}
