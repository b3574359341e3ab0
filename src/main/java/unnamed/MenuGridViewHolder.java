/*
 * Caches a menu grid cell's icon and name views, stored as the cell's tag.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class MenuGridViewHolder{
	public ImageView icon;
	public TextView nameText;
}
