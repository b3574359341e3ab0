/*
 * Opens the merchant reply screen for one review when clicked. It passes that review under the
 * "comment" extra and uses the adapter's activity both to build the Intent and to start it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import net.dalsatec.activity.MerchantReplyActivity;
import net.dalsatec.entity.DalsaTecBusinessReview;

public class ReplyClickListener implements View.OnClickListener {
	
	private DalsaTecBusinessReview review;
	final BusinessReviewAdapter adapter;
	
	public ReplyClickListener(BusinessReviewAdapter adapter, DalsaTecBusinessReview review) {
		this.adapter = adapter;
		this.review = review;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.activity, MerchantReplyActivity.class);
		intent.putExtra("comment", review);
		adapter.activity.startActivity(intent);
	}

}
