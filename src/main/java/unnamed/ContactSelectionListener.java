/*
 * Scrolls the contact list to a picked section by looking up its position in the activity's
 * section index map. Sections absent from the map are ignored.
 */
package unnamed;

import net.dalsatec.activity.ContactActivity;

public class ContactSelectionListener implements OnStringSelectedListener {
	
	final ContactActivity activity;
	
	public ContactSelectionListener(ContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelected(String section) {
		if(ContactActivity.getSectionIndexMap(this.activity).get(section) != null) {
			ContactActivity.getMemberListView(this.activity).setSelection(ContactActivity.getSectionIndexMap(this.activity).get(section));
		}
	}
	
}
