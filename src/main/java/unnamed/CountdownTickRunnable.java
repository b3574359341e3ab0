/*
 * Performs one tick of the verification-code countdown on the exchange screen. It lowers the
 * activity's seconds-left counter by one and shows the remaining seconds on the send-code button.
 * At zero it re-enables the button, restores its label and cancels the timer task.
 */
package unnamed;

import android.widget.Button;

import java.util.TimerTask;

import net.dalsatec.R;
import net.dalsatec.activity.ExchangeChargeActivity;

public class CountdownTickRunnable implements Runnable {

    final ExchangeChargeActivity activity;
    private final TimerTask task;

    public CountdownTickRunnable(ExchangeChargeActivity activity, TimerTask t) {
        this.activity = activity;
        task = t;
    }

    public void run() {
        Button btn = ExchangeChargeActivity.getSendCodeButton(activity);
        ExchangeChargeActivity exchangeChargeActivity = activity;
        int countdown = ExchangeChargeActivity.getSecondsLeft(exchangeChargeActivity) - 1;
        ExchangeChargeActivity.setSecondsLeft(exchangeChargeActivity, countdown);
        btn.setText(String.valueOf(countdown) + activity.getString(R.string.exchangecharge_second));
        // Only exact zero ends the countdown: for example 1 becomes 0 here, and the seconds label
        // set just above is replaced.
        if (ExchangeChargeActivity.getSecondsLeft(activity) == 0) {
            ExchangeChargeActivity.getSendCodeButton(activity).setEnabled(true);
            ExchangeChargeActivity.getSendCodeButton(activity).setText(R.string.exchangecharge_get_authcode);
            task.cancel();
        }
    }
}
