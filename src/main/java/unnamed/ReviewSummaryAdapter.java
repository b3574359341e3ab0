/*
 * Shows reviews in a compact form: a title that joins author and time, the review text, a star
 * rating, and a container of inflated reply views when the review has replies. Rows are recycled
 * through the ReviewSummaryViewHolder kept in the tag. Each bind strips reply views beyond the
 * container's first child before adding the current review's replies, so replies from a previous
 * review do not remain. addReviews appends to the list passed to the constructor and redraws.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.dalsatec.entity.DalsaTecBusinessReview;

public class ReviewSummaryAdapter extends BaseAdapter {

	private List<DalsaTecBusinessReview> reviews = new ArrayList<DalsaTecBusinessReview>();
	private Activity activity;
	private LayoutInflater inflater;
	
	public ReviewSummaryAdapter(Activity activity, List<DalsaTecBusinessReview> reviews) {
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
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ReviewSummaryViewHolder viewHolder;
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_commentreview_listview, null);
			viewHolder = new ReviewSummaryViewHolder();
			viewHolder.titleView  = (TextView)convertView.findViewById(R.id.jm_commentreview_title_tv);
			viewHolder.contentView = (TextView)convertView.findViewById(R.id.jm_commentreview_content_tv);
			viewHolder.ratingBar = (RatingBar)convertView.findViewById(R.id.jm_commentreview_ratingBar);
			viewHolder.replyContainer = (LinearLayout)convertView.findViewById(R.id.jm_commentreview_ll);
			
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ReviewSummaryViewHolder)convertView.getTag();
		}
		DalsaTecBusinessReview review = reviews.get(position);
		// Author and time are joined with two spaces into one line.
		viewHolder.titleView.setText(review.getUserName() + "  " + review.getCreateTimeString());
		viewHolder.contentView.setText(review.getBusinessContent());
		// A null or non-numeric score string makes parseFloat throw.
		viewHolder.ratingBar.setRating(Float.parseFloat(review.getBusinessScores()));
		
		// Visibility is set in both branches, so a recycled row does not keep the previous
		// review's shown or hidden state.
		if (review.getReplayList() != null && !review.getReplayList().isEmpty()) {
			viewHolder.replyContainer.setVisibility(View.VISIBLE);
			// replies left from a recycled row are removed, keeping the container's first child
			if (viewHolder.replyContainer.getChildCount() > 1) {
				viewHolder.replyContainer.removeViews(1, viewHolder.replyContainer.getChildCount() - 1);
			}
			// replies are added only while the container holds just its first child
			if (viewHolder.replyContainer.getChildCount() == 1) {
				for (DalsaTecBusinessReview r : review.getReplayList()) {
					// Replies use the same item layout and view ids as the business review list.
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
	 * Appends to the constructor's list; duplicates are kept.
	 */
	public void addReviews(List<DalsaTecBusinessReview> list){
		reviews.addAll(list);
		notifyDataSetChanged();
	}
	
}
