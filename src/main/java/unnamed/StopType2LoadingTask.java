/*
 * Ends both pull states of GoodsOrderType2ListFragment's list; finishLoading posts it one second
 * after each reply.
 */
package unnamed;

class StopType2LoadingTask implements Runnable {
    private final GoodsOrderType2ListFragment owner;

    StopType2LoadingTask(GoodsOrderType2ListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.listView.stopRefresh();
        this.owner.listView.stopLoadMore();
    }
}
