package unnamed;

/**
 * Delayed task that ends both the refresh and the load-more indicators of OrderSummaryFragment's
 * list.
 */
class SummaryStopLoadRunnable implements Runnable {
	final OrderSummaryFragment owner;

	SummaryStopLoadRunnable(OrderSummaryFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.listView.stopRefresh();
		owner.listView.stopLoadMore();
	}
}
