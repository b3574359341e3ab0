package unnamed;

/**
 * Delayed task that ends both the refresh and the load-more indicators of
 * SecondOrderListFragment's list.
 */
class SecondStopLoadRunnable implements Runnable {
	final SecondOrderListFragment owner;

	SecondStopLoadRunnable(SecondOrderListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.listView.stopRefresh();
		owner.listView.stopLoadMore();
	}
}
