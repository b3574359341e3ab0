/*
 * Runnable that stops both the pull-to-refresh and the load-more indicators of the shop list view.
 */
package unnamed;

import net.dalsatec.activity.CashopActivity;

public class CashopRefreshTask implements Runnable {
	final CashopActivity activity;

	public CashopRefreshTask(CashopActivity activity) {
		this.activity = activity;
	}

	public void run() {
		CashopActivity.getListView(activity).stopRefresh();
		CashopActivity.getListView(activity).stopLoadMore();
	}
}
