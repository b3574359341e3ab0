/*
 * Stops both the pull-refresh and load-more indicators of the OrdersFragment list; run after a
 * delay by finishRefreshDelayed.
 */
package unnamed;

class FinishRefreshTask implements Runnable {
    final OrdersFragment owner;

    FinishRefreshTask(OrdersFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listView.stopRefresh();
        owner.listView.stopLoadMore();
    }
}
