/*
 * Runs on the timer's thread, and on each run it passes itself to the activity's
 * scheduleOnUiThread.
 */
package unnamed;

import java.util.TimerTask;

import net.dalsatec.activity.IntegralCashActivity;

public class IntegralCashTimerTask extends TimerTask {

    final IntegralCashActivity activity;

    public IntegralCashTimerTask(IntegralCashActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.scheduleOnUiThread(this);
    }
}
