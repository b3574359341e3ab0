/*
 * Stops the refresh and load-more indicators on the GoodsOrdersFragment list, posted one second
 * after each result by finishRefreshDelayed.
 */
package unnamed;

class GoodsFinishRefreshTask implements Runnable {
    final GoodsOrdersFragment owner;

    GoodsFinishRefreshTask(GoodsOrdersFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listView.stopRefresh();
        owner.listView.stopLoadMore();
    }

}
