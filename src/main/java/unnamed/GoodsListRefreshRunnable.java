/*
 * Stops both the refresh and the load-more states of the goods list view in one step.
 */
package unnamed;

import net.dalsatec.activity.GoodsListActivity;

public class GoodsListRefreshRunnable implements Runnable {

    final GoodsListActivity activity;

    public GoodsListRefreshRunnable(GoodsListActivity activity) {
        this.activity = activity;
    }

    public void run() {
        GoodsListActivity.getListView(activity).stopRefresh();
        GoodsListActivity.getListView(activity).stopLoadMore();
    }
}
