/*
 * Delayed task that ends both the refresh and the load-more indicators of
 * GoodsOrderListFragment2's list.
 */
package unnamed;

class GoodsStopLoadRunnable implements Runnable {

	final GoodsOrderListFragment2 owner;

	GoodsStopLoadRunnable(GoodsOrderListFragment2 owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.listView.stopRefresh();
		owner.listView.stopLoadMore();
	}
}
