/*
 * Stops SecondaryOrderListFragment's pull-refresh and load-more indicators; it is posted to run
 * one second after each reply.
 */
package unnamed;

class SecondaryStopLoadingTask implements Runnable {
    private final SecondaryOrderListFragment owner;

    SecondaryStopLoadingTask(SecondaryOrderListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.listView.stopRefresh();
        this.owner.listView.stopLoadMore();
    }
}
