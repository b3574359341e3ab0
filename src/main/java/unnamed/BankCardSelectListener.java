/*
 * Handles a pick from a bank card list dialog. The card at the tapped index becomes the activity's
 * selected bank, and its status and id are stored. The exchange button is refreshed, and the
 * holder name, bank name and card number fields are filled in, with the holder name masked.
 */
package unnamed;

import android.content.DialogInterface;

import net.dalsatec.activity.IntegralCashActivity;

public class BankCardSelectListener implements DialogInterface.OnClickListener {
	
	final IntegralCashActivity activity;
	
	public BankCardSelectListener(IntegralCashActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		// which is the dialog item index, so it must be a valid index into bankCardList, in the
		// same order as the dialog items.
		IntegralCashActivity.setSelectedBank(activity, activity.bankCardList.get(which));
		// The status is stored before the exchange button is refreshed on the next line.
		IntegralCashActivity.setBankStatus(activity, IntegralCashActivity.getSelectedBank(activity).getBankStatus().intValue());
		IntegralCashActivity.refreshExchangeButton(activity);
		// Appending "" turns the id into a string for setBankId.
		IntegralCashActivity.setBankId(activity, IntegralCashActivity.getSelectedBank(activity).getBankId()+"");
		String bankName = IntegralCashActivity.getSelectedBank(activity).getBankName();
		String bankCard = IntegralCashActivity.getSelectedBank(activity).getBankCard();
		String userName = IntegralCashActivity.getSelectedBank(activity).getBankUsername();
		
		//对用户名进行处理
		if(!userName.equals("") && userName.length() > 1){
			// One-character names are shown as they are. For longer names, the first character is
			// replaced by '*'.
			userName = "*" + userName.substring(1);
		}
		// For example, a stored name "Lee" is shown as "*ee", and "L" stays "L".
		IntegralCashActivity.getBankUsernameInput(activity).setText(userName);
		IntegralCashActivity.getBankNameText(activity).setText(bankName);
		IntegralCashActivity.getBankCardInput(activity).setText(bankCard);
	}

}
