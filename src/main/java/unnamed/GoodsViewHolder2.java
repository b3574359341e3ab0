/*
 * Caches one goods row's thumbnail, name and three price views for reuse.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class GoodsViewHolder2 {
	public ImageView thumbnailView;
	public TextView nameView;
	public TextView marketPriceView;
	public TextView priceView;
	public TextView convertPriceView;
}
