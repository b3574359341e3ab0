/*
 * Reads every phone-number row from the contacts provider, ordered by the primary sort key, so a
 * contact with several numbers appears once per number. Each member gets an uppercase initial
 * letter. The list is then re-sorted by that letter, so members fall into groups with "#" ahead of
 * A–Z.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.dalsatec.entity.ContactMember;

/**
 * 读取手机联系人（姓名、电话），按排序键的首字母分组排好：sortKey 为大写首字母，非字母开头的为 "#"
 */
public class ContactLoader {

	public static List<ContactMember> loadContacts(Context context) {
		List<ContactMember> members = new ArrayList<ContactMember>();
		Cursor cursor = context.getContentResolver().query(Phone.CONTENT_URI,
				new String[] { Phone.DISPLAY_NAME, Phone.NUMBER, Phone.SORT_KEY_PRIMARY }, null, null,
				Phone.SORT_KEY_PRIMARY);
		if (cursor == null) {
			return members;
		}
		while (cursor.moveToNext()) {
			ContactMember member = new ContactMember();
			member.setContact_name(cursor.getString(0));
			member.setContact_phone(cursor.getString(1));
			String key = cursor.getString(2);
			if (key == null || key.length() == 0) {
				// Falls back to the display name when the sort key is empty.
				key = cursor.getString(0);
			}
			String letter = key == null || key.length() == 0 ? "#" : key.substring(0, 1).toUpperCase();
			// Only A–Z count as letters; a key starting with a digit, such as "8", or with any
			// other character is grouped under "#".
			member.setSortKey(letter.matches("[A-Z]") ? letter : "#");
			members.add(member);
		}
		cursor.close();
		Collections.sort(members, new Comparator<ContactMember>() {
			public int compare(ContactMember a, ContactMember b) {
				// "#" sorts before "A" because its character code is lower, and Collections.sort
				// is stable, so equal letters keep the provider's order.
				return a.getSortKey().compareTo(b.getSortKey());
			}
		});
		return members;
	}
}
