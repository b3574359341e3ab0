/*
 * Holds a contact row's section header, its letter and the contact name for reuse by
 * ContactAdapter.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

class ContactViewHolder {
	public LinearLayout headerLayout;
	public TextView letter;
	public TextView name;
}
