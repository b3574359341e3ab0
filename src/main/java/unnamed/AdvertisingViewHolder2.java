/*
 * Holds one advertising row's thumbnail, title, status and date views so they are looked up once.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 视图部件持有者
 * 
 */
class AdvertisingViewHolder2 {

	public ImageView thumbnailView;
	public TextView titleView;
	public TextView statusView;
	public TextView dateView;
}
