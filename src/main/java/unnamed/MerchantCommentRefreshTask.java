/*
 * Ends both the refresh state and the load-more state of the merchant review list in one run.
 */
package unnamed;

import net.dalsatec.activity.MerchantCommentActivity;

public class MerchantCommentRefreshTask implements Runnable {
	
	final MerchantCommentActivity activity;
	
	public MerchantCommentRefreshTask(MerchantCommentActivity activity) {
		this.activity = activity;
	}

	public void run() {
		MerchantCommentActivity.getListView(activity).stopRefresh();
		MerchantCommentActivity.getListView(activity).stopLoadMore();
	}

}
