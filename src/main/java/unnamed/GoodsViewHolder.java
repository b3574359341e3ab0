/*
 * Holds the thumbnail, name, status and time views of one goods row, cached as the row's tag.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public class GoodsViewHolder {
	public ImageView thumbnail = null;
	public TextView nameText = null;
	public TextView statusText = null;
	public TextView timeText = null;
}
