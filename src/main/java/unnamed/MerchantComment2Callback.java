/*
 * For what 1, adds a page of merchant reviews. It advances the page index, swaps the progress bar
 * for the list and resets the footer. It then shows or removes the load-more footer based on the
 * page size, and creates or extends the adapter.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

import net.dalsatec.activity.MerchantComment2Activity;

public class MerchantComment2Callback implements Handler.Callback {
	
	final MerchantComment2Activity activity;
	
	public MerchantComment2Callback(MerchantComment2Activity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// The page index grows for every what-1 message, before the data is applied.
			MerchantComment2Activity.setPageIndex(activity, MerchantComment2Activity.getPageIndex(activity)+1);
			MerchantComment2Activity.getProgressBar(activity).setVisibility(View.GONE);
			MerchantComment2Activity.getCommentList(activity).setVisibility(View.VISIBLE);
			MerchantComment2Activity.getFooterView(activity).resetState();
			// obj must be a non-null list, since size() is called on it directly.
			List reviews = (List) msg.obj;
			// Fewer than 10 reviews means the last page, so the footer is removed if present. A
			// page of 10 or more adds it back if missing. For example, 7 reviews remove it and 10
			// restore it.
			if (reviews.size() < 10) {
				if (MerchantComment2Activity.getCommentList(activity).getFooterViewsCount() > 0) {
					MerchantComment2Activity.getCommentList(activity).removeFooterView(MerchantComment2Activity.getFooterView(activity));
				}
			}else if (reviews.size() >= 10) {
				if (MerchantComment2Activity.getCommentList(activity).getFooterViewsCount() == 0) {
					MerchantComment2Activity.getCommentList(activity).addFooterView(MerchantComment2Activity.getFooterView(activity));
				}
			}
			// The first page creates the adapter; later pages go through addReviews.
			if (MerchantComment2Activity.getCommentAdapter(activity) == null) {
				MerchantComment2Activity.setCommentAdapter(activity, new BusinessReviewAdapter(activity, reviews));
				MerchantComment2Activity.getCommentList(activity).setAdapter(MerchantComment2Activity.getCommentAdapter(activity));
			} else {
				MerchantComment2Activity.getCommentAdapter(activity).addReviews(reviews);
			}
			break;
		}
		// Returning false lets the Handler's own handleMessage run too.
		return false;
	}

}
