/*
 * Caches a menu row's title and news marker views, stored as the row's tag.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class MenuListViewHolder {
	public TextView titleText;
	public ImageView newsIcon;
}
