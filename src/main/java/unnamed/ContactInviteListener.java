/*
 * Click handler for a contact row: a contact already registered gets a toast saying so, and any
 * other contact is sent an SMS invitation holding the stored invitation code.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import net.dalsatec.entity.ContactMember;

class ContactInviteListener implements View.OnClickListener {

	final ContactAdapter adapter;
	private ContactMember contact;

	public ContactInviteListener(ContactAdapter adapter,ContactMember contact) {
		this.adapter = adapter;
		this.contact=contact;
	}

	@Override
	public void onClick(View v) {
		if(contact.isDalsatecUser()){
			ToastUtil.showToast(adapter.context, "该联系人已成功注册星语");
		}else{
			// The stored registration code is preferred, and the user's telephone number is used
			// as the code when the stored value is empty.
			String regmessageCode= PreferenceStore.getInstance(adapter.context).getString("regmessageCode", "");
			if(TextUtils.isEmpty(regmessageCode)){
				regmessageCode= PreferenceStore.getInstance(adapter.context).getString("userTelephone", "");
			}
			// The adapter's context must be an Activity for this cast; spaces are removed from the
			// phone number, and the invitation text is followed by a new line and the code.
			IntentUtil.sendSms((Activity)adapter.context, contact.getContact_phone().replace(" ", ""), adapter.context.getString(R.string.invitation_content)+"\n邀请码："+regmessageCode);
		}
		
	}

}
