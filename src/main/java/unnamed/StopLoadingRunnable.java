package unnamed;

/**
 * Posted with a one-second delay by stopRefreshingDelayed. It calls stopRefresh() and then stopLoadMore() on the list.
 */
class StopLoadingRunnable implements Runnable {
	final PagedListFragment fragment;

	StopLoadingRunnable(PagedListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.listView.stopRefresh();
		fragment.listView.stopLoadMore();
	}
}
