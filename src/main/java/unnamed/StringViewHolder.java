/*
 * Holds the single label of a string row for reuse by StringListAdapter.
 */
package unnamed;

import android.widget.TextView;

class StringViewHolder {
	public TextView label;
}
