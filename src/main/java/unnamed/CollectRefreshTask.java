/*
 * Runnable that stops both the pull-to-refresh and the load-more indicators of the collect list
 * view.
 */
package unnamed;

import net.dalsatec.activity.CollectActivity;

public class CollectRefreshTask implements Runnable {
	final CollectActivity activity;

	public CollectRefreshTask(CollectActivity activity) {
		this.activity = activity;
	}

	public void run() {
		CollectActivity.getListView(activity).stopRefresh();
		CollectActivity.getListView(activity).stopLoadMore();
	}
}
