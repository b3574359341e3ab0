/*
 * Runnable, posted after each result message, that stops the recharge list's pull-refresh and
 * load-more indicators.
 */
package unnamed;

class RechargeStopRefreshRunnable implements Runnable {
    final RechargeListFragment owner;

    RechargeStopRefreshRunnable(RechargeListFragment fragment) {
        super();
        owner = fragment;
    }

    @Override
    public void run() {
        owner.listView.stopRefresh();
        owner.listView.stopLoadMore();
    }
}
