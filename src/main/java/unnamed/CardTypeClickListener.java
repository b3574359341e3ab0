/*
 * Writes the bank name picked in a list dialog into the activity's bank name field, using the
 * clicked index into the activity's bank name array.
 */
package unnamed;

import android.content.DialogInterface;

import net.dalsatec.activity.AddBankcardActivity;

public class CardTypeClickListener implements DialogInterface.OnClickListener {
	final AddBankcardActivity activity;

	public CardTypeClickListener(AddBankcardActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		String bankName = AddBankcardActivity.getBankNames(activity)[which];
		AddBankcardActivity.getBankNameText(activity).setText(bankName);
	}
}
