/*
 * Applies each page of merchant reviews to the pull-to-load list. It first tells the activity that
 * loading finished. Then, for a non-null list, it advances the page, allows pull-to-load only for
 * a full page, and creates or extends the adapter.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import net.dalsatec.activity.MerchantCommentActivity;

public class MerchantCommentHandler extends Handler {
	
	final MerchantCommentActivity activity;

	public MerchantCommentHandler(MerchantCommentActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// onLoadFinished runs for every message, even one with no data.
		activity.onLoadFinished();
		if (msg.obj != null) {
			MerchantCommentActivity.setPage(activity, MerchantCommentActivity.getPage(activity)+1);
			// The stored reviews are overwritten by the latest page, not accumulated.
			MerchantCommentActivity.setReviews(activity, (List) msg.obj);
			if (MerchantCommentActivity.getReviews(activity) == null) {
				MerchantCommentActivity.setReviews(activity, new ArrayList());
			}
			// Example: 9 reviews disable pull-to-load, and 10 enable it.
			if (MerchantCommentActivity.getReviews(activity).size() < 10) {
				MerchantCommentActivity.getListView(activity).setPullLoadEnable(false);
			} else {
				MerchantCommentActivity.getListView(activity).setPullLoadEnable(true);
			}
			if (MerchantCommentActivity.getAdapter(activity) == null) {
				MerchantCommentActivity.setAdapter(activity, new ReviewSummaryAdapter(activity, MerchantCommentActivity.getReviews(activity)) );
				MerchantCommentActivity.getListView(activity).setAdapter(MerchantCommentActivity.getAdapter(activity));
			} else {
				MerchantCommentActivity.getAdapter(activity).addReviews(MerchantCommentActivity.getReviews(activity));
			}
		}
	}

}
