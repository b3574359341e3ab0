/*
 * Fills the exchange screen's verification-code field with the String in a message's obj; a
 * message without obj leaves the field as it is.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import net.dalsatec.activity.ExchangeChargeActivity;

public class ExchangeChargeMessageCallback implements Handler.Callback {

    final ExchangeChargeActivity activity;

    public ExchangeChargeMessageCallback(ExchangeChargeActivity activity) {
        this.activity = activity;
    }

    public boolean handleMessage(Message msg) {
        if (msg.obj != null) {
            String code = (String) msg.obj;
            ExchangeChargeActivity.getCodeEdit(activity).setText(code);
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
