/*
 * Applies a chosen exchange channel: it drops the last character of the option label, shows the
 * remaining number and shows its coin value at 1000 coins per unit.
 */
package unnamed;

import android.content.DialogInterface;

import net.dalsatec.activity.ExchangeChargeActivity;

public class ExchangeAmountDialogListener implements DialogInterface.OnClickListener {

    final ExchangeChargeActivity activity;

    public ExchangeAmountDialogListener(ExchangeChargeActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int index) {
        String name = ExchangeChargeActivity.getChannelNames(activity)[index];
        String str = name.substring(0, name.length() - 1);
        ExchangeChargeActivity.getChannelText(activity).setText(str);
        // For example a label of 50 plus one unit character shows 50 and 50000 coins; a
        // non-numeric remainder throws NumberFormatException.
        int amount = Integer.parseInt(str);
        ExchangeChargeActivity.getCoinsText(activity).setText(String.valueOf(1000 * amount));
    }
}
