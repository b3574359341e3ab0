/*
 * Looks up the title, time, value and container views of one feedback row once, at construction,
 * and keeps them with the row's root view and the owning adapter.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class FeedBackViewHolder {
	TextView titleText = null;
	TextView subtitleText = null;
	TextView valueText = null;
	LinearLayout container = null;

	View rootView = null;
	final FeedBackAdapter owner ;

	/**
	 * rootView must come from a layout holding all four ids. For any id that is missing,
	 * findViewById returns null for that field.
	 */
	public FeedBackViewHolder(FeedBackAdapter owner ,  View rootView) {
		this.owner = owner;
		this.rootView = rootView;
		titleText = (TextView) rootView.findViewById(R.id.tvn_item_feedback_title);
		subtitleText = (TextView) rootView.findViewById(R.id.tvn_item_feedback_time);
		valueText = (TextView) rootView.findViewById(R.id.tvn_item_feedback_value);
		container = (LinearLayout) rootView.findViewById(R.id.lLayout_item_feed_container);
	}

}
