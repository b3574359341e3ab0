/*
 * Holds a menu row's icon and name for reuse by MenuItemAdapter.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class MenuItemViewHolder {
	public ImageView icon;
	public TextView name;
}
