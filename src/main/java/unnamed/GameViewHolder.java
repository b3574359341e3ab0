/*
 * Caches a game row's icon, name and detail views for reuse by GameListAdapter.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class GameViewHolder{
	public ImageView icon;
	public TextView nameText;
	public TextView detailText;
}
