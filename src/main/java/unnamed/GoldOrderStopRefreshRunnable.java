/*
 * Runnable, posted after each result message, that stops the gold list's pull-refresh and
 * load-more indicators.
 */
package unnamed;

class GoldOrderStopRefreshRunnable implements Runnable {
    final GoldOrderListFragment owner;

    GoldOrderStopRefreshRunnable(GoldOrderListFragment fragment) {
        super();
        owner = fragment;
    }

    @Override
    public void run() {
        owner.listView.stopRefresh();
        owner.listView.stopLoadMore();
    }
}
