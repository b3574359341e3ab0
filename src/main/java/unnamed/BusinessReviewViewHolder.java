/*
 * Caches the views of one review row, including the button that starts a reply and the container
 * that receives inflated reply views.
 */
package unnamed;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

class BusinessReviewViewHolder {
	public TextView userNameView;
	public TextView createTimeView;
	public TextView contentView;
	public RatingBar ratingBar;
	public ImageButton replyButton;
	public LinearLayout replyContainer;
	
}
