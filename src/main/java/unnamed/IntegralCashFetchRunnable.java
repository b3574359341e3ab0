/*
 * Queries the bank cards for the activity's user id off the UI thread and sends whatever the query
 * returns, in obj, to the activity's verifyHandler.
 */
package unnamed;

import android.os.Message;

import net.dalsatec.activity.IntegralCashActivity;

public class IntegralCashFetchRunnable implements Runnable {

    final IntegralCashActivity activity;

    public IntegralCashFetchRunnable(IntegralCashActivity activity) {
        this.activity = activity;
    }

    public void run() {
        Message m = activity.verifyHandler.obtainMessage();
        UserBankQuery query = new UserBankQuery();
        m.obj = query.queryBanks(IntegralCashActivity.getUserId(activity));
        activity.verifyHandler.sendMessage(m);
    }
}
