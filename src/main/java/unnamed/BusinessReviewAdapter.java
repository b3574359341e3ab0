/*
 * Shows merchant reviews as rows with an author, a time, text, a star rating and a reply button,
 * plus a container that lists each review's replies. getView binds one review per row and reuses
 * the BusinessReviewViewHolder kept in a recycled view's tag. It attaches a fresh
 * ReplyClickListener on every bind, so the button refers to the review now shown. The activity
 * field is package-visible because ReplyClickListener reads it to start the reply screen.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.List;

import net.dalsatec.entity.DalsaTecBusinessReview;

/**
 * 商家点评适配器
 *
 */
public class BusinessReviewAdapter extends BaseAdapter {

	/**
	 * ReplyClickListener uses this both as the Intent's context and to start the activity.
	 */
	Activity activity;
	private List<DalsaTecBusinessReview> reviews;
	private LayoutInflater inflater;
	
	public BusinessReviewAdapter(Activity activity, List<DalsaTecBusinessReview> reviews) {
		this.activity = activity;
		this.reviews = reviews;
		inflater = LayoutInflater.from(this.activity);
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return reviews.size();
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return reviews.get(position);
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DalsaTecBusinessReview review = reviews.get(position);
		BusinessReviewViewHolder viewHolder;
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_review_listview, null);
			viewHolder = new BusinessReviewViewHolder();
			viewHolder.userNameView  = (TextView)convertView.findViewById(R.id.pj_review_username_tv);
			viewHolder.createTimeView = (TextView)convertView.findViewById(R.id.pj_review_time_tv);
			viewHolder.contentView = (TextView)convertView.findViewById(R.id.pj_review_content_tv);
			viewHolder.ratingBar = (RatingBar)convertView.findViewById(R.id.pj_ratingBar);
			viewHolder.replyButton = (ImageButton)convertView.findViewById(R.id.pj_review_reply_btn);
			viewHolder.replyContainer = (LinearLayout)convertView.findViewById(R.id.pj_review_reply_ll);
			
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (BusinessReviewViewHolder)convertView.getTag();
			// A recycled row starts with its reply container hidden and is shown again below only
			// if this review has replies.
			viewHolder.replyContainer.setVisibility(View.GONE);
		}
		viewHolder.userNameView.setText(review.getUserName());
		viewHolder.createTimeView.setText(review.getCreateTimeString());
		viewHolder.contentView.setText(review.getBusinessContent());
		// Scores arrive as text, so "4.5" gives 4.5 stars; a null string or one that is not a
		// number makes parseFloat throw.
		viewHolder.ratingBar.setRating(Float.parseFloat(review.getBusinessScores()));
		// A new listener replaces the one from any earlier binding, so a recycled button opens the
		// review at this position, not the previous one.
		viewHolder.replyButton.setOnClickListener(new ReplyClickListener(this, review));
		
		if (review.getReplayList() != null && !review.getReplayList().isEmpty()) {
			viewHolder.replyContainer.setVisibility(View.VISIBLE);
			// replies left from a recycled row are removed, keeping the container's first child
			if (viewHolder.replyContainer.getChildCount() > 1) {
				viewHolder.replyContainer.removeViews(1, viewHolder.replyContainer.getChildCount() - 1);
			}
			// replies are added only while the container holds just its first child
			if (viewHolder.replyContainer.getChildCount() == 1) {
				for (DalsaTecBusinessReview r : review.getReplayList()) {
					// Each reply gets its own inflated view, appended after the container's first
					// child in list order.
					View replyView = inflater.inflate(R.layout.item_business_reviews, null);
					TextView nameView  = (TextView)replyView.findViewById(R.id.pj_review_username_tv);
					TextView timeView = (TextView)replyView.findViewById(R.id.pj_review_time_tv);
					TextView contentView = (TextView)replyView.findViewById(R.id.pj_review_content_tv);
					nameView.setText(r.getUserName());
					timeView.setText(r.getCreateTimeString());
					contentView.setText(r.getBusinessContent());
					viewHolder.replyContainer.addView(replyView);
				}
			}
		}else {
			viewHolder.replyContainer.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	/**
	 * Appends to the same list passed to the constructor, then redraws the list.
	 */
	public void addReviews(List<DalsaTecBusinessReview> list){
		reviews.addAll(list);
		notifyDataSetChanged();
	}
	
}
