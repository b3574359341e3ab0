package unnamed;

import android.os.Handler;
import android.os.Message;

import net.dalsatec.R;
import net.dalsatec.activity.ExchangeChargeActivity;

/**
 * Returns the exchange screen to its starting state on message 0x01; on 0x02 (the top-up was
 * refused) it enables the exchange button again. Other message codes are ignored.
 */
public class ExchangeChargeResetHandler extends Handler {

    final ExchangeChargeActivity activity;

    public ExchangeChargeResetHandler(ExchangeChargeActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        if (msg.what == 0x01) {
            String scores = PreferenceStore.getInstance(activity).getString("userScores", "");
            ExchangeChargeActivity.getScoresText(activity).setText(scores);
            ExchangeChargeActivity.getCoinsText(activity).setText("0");
            ExchangeChargeActivity.getExchangeButton(activity).setBackgroundResource(R.drawable.bg_round_button_gray);
            ExchangeChargeActivity.getExchangeButton(activity).setEnabled(true);
            ExchangeChargeActivity.getChannelText(activity).setText("0");
            // The timer is cancelled and cleared together, so this null check also covers later
            // resets.
            if (ExchangeChargeActivity.getCountdownTimer(activity) != null) {
                ExchangeChargeActivity.getCountdownTimer(activity).cancel();
                ExchangeChargeActivity.setCountdownTimer(activity, null);
            }
            ExchangeChargeActivity.getCodeEdit(activity).setText("");
            ExchangeChargeActivity.getSendCodeButton(activity).setEnabled(true);
            ExchangeChargeActivity.getSendCodeButton(activity).setText(R.string.exchangecharge_get_authcode);
        } else if (msg.what == 0x02) {
            // A refused top-up (such as a wrong code) can be corrected and sent again.
            ExchangeChargeActivity.getExchangeButton(activity).setEnabled(true);
        }
    }
}
