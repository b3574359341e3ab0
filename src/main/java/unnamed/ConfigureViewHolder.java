/*
 * Holds the name label of a configuration row for reuse by ConfigureAdapter.
 */
package unnamed;

import android.widget.TextView;

class ConfigureViewHolder {
	public TextView name;
}
