/*
 * Holds the views of one advert row, so AdvertAdapter looks them up once per inflated row and not
 * on every bind.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class AdvertViewHolder {
	public ImageView thumbnail;
	public TextView title;
	public TextView telephone;
	public TextView score;
	public TextView scoreLabel;
	public TextView url;
}
