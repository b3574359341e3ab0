/*
 * On message 1, casts msg.obj to a List and hands it to the contact screen to fill its member
 * list.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import net.dalsatec.activity.ContactActivity;

public class ContactListHandler implements Handler.Callback {
	
	final ContactActivity activity;
	
	public ContactListHandler(ContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch(msg.what) {
			case 1:
				List list = (List)msg.obj;
				ContactActivity.populateMembersFor(this.activity, list);
				break;
		}
		// Returning false lets the Handler's own handleMessage still run, even for message 1.
		return false;
	}

}
