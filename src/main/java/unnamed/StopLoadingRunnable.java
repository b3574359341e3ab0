package unnamed;

/**
 * Posted with a one-second delay by stopRefreshingDelayed. It calls b() and then a() on the list.
 */
class StopLoadingRunnable implements Runnable {
	final PagedListFragment fragment;

	StopLoadingRunnable(PagedListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.listView.b();
		fragment.listView.a();
	}
}
