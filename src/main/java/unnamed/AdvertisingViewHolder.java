/*
 * Caches the four child views of one advertising row so recycled rows skip repeated lookups.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class AdvertisingViewHolder {
	public ImageView thumbnail;
	public TextView titleText;
	public TextView phoneText;
	public TextView rewardText;
}
