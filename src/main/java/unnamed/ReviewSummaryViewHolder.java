/*
 * Caches a summary row's title, content, rating and reply container views.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

class ReviewSummaryViewHolder {
	public TextView titleView;
	public TextView contentView;
	public RatingBar ratingBar;
	public LinearLayout replyContainer;
	
}
