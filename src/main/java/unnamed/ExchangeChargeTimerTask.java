/*
 * Runs on the timer's thread, and on each run it passes itself to the activity's scheduleTask.
 */
package unnamed;

import java.util.TimerTask;

import net.dalsatec.activity.ExchangeChargeActivity;

public class ExchangeChargeTimerTask extends TimerTask {

    final ExchangeChargeActivity activity;

    public ExchangeChargeTimerTask(ExchangeChargeActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.scheduleTask(this);
    }
}
