/*
 * Stops both the refresh and load-more indicators of the order list; it is posted one second after
 * each reply.
 */
package unnamed;

class GoodsOrderRefreshRunnable implements Runnable {
    final GoodsOrderFragment fragment;
    GoodsOrderRefreshRunnable(GoodsOrderFragment fragment) {
       this.fragment = fragment;
    }

    public void run() {
        this.fragment.merchantListView.stopRefresh();
        this.fragment.merchantListView.stopLoadMore();
    }
}
