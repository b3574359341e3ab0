/*
 * Performs one tick of the verification-code countdown on the cash-out screen: the activity's
 * seconds counter drops by one and is shown on the send-code button. At zero the button is enabled
 * again, its label is restored and the timer task is cancelled.
 */
package unnamed;

import android.widget.Button;

import java.util.TimerTask;

import net.dalsatec.R;
import net.dalsatec.activity.IntegralCashActivity;

public class IntegralCashCountdownRunnable implements Runnable {

    final IntegralCashActivity activity;
    private final TimerTask task;

    public IntegralCashCountdownRunnable(IntegralCashActivity activity, TimerTask t) {
        this.activity = activity;
        task = t;
    }

    public void run() {
        Button btn = IntegralCashActivity.getSendCodeButton(activity);
        IntegralCashActivity cashActivity = activity;
        int countdown = IntegralCashActivity.getCountdownSeconds(cashActivity) - 1;
        IntegralCashActivity.setCountdownSeconds(cashActivity, countdown);
        btn.setText(String.valueOf(countdown) + activity.getString(R.string.exchangecharge_second));
        // Only exact zero ends it: for example 1 becomes 0 here, and the label just set is
        // replaced.
        if (IntegralCashActivity.getCountdownSeconds(activity) == 0) {
            IntegralCashActivity.getSendCodeButton(activity).setEnabled(true);
            IntegralCashActivity.getSendCodeButton(activity).setText(R.string.exchangecharge_get_authcode);
            task.cancel();
        }
    }
}
