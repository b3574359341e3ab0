package unnamed;

/**
 * Delayed task that ends both pull indicators of OrderListFragment's list.
 */
class StopLoadRunnable implements Runnable {
	final OrderListFragment owner;

	StopLoadRunnable(OrderListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner .listView.stopRefresh();
		owner .listView.stopLoadMore();
	}
}
