/*
 * Stops the refresh and load-more indicators on the PriorityOrdersFragment list; posted with a
 * one-second delay by finishRefreshDelayed.
 */
package unnamed;

class PriorityFinishRefreshTask implements Runnable {
    final PriorityOrdersFragment owner;

    PriorityFinishRefreshTask(PriorityOrdersFragment m) {
        owner = m;
    }

    @Override
    public void run() {
        owner.listView.stopRefresh();
        owner.listView.stopLoadMore();
    }
}
