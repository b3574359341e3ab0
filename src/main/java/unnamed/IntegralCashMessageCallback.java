/*
 * Puts the String from a message's obj into the cash-out screen's verification-code input; a
 * message without obj changes nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import net.dalsatec.activity.IntegralCashActivity;

public class IntegralCashMessageCallback implements Handler.Callback {

    final IntegralCashActivity activity;

    public IntegralCashMessageCallback(IntegralCashActivity activity) {
        this.activity = activity;
    }

    public boolean handleMessage(Message msg) {
        if (msg.obj != null) {
            String code = (String) msg.obj;
            IntegralCashActivity.getVerifyCodeInput(activity).setText(code);
        }
        // Returning false lets the Handler's own handleMessage run afterwards.
        return false;
    }
}
