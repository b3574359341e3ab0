/*
 * Runs two seconds after a pull-to-refresh. It requests page pageIndex, reset to 1 by onRefresh,
 * with the filters, then stops both indicators at once.
 */
package unnamed;

class RefreshRunnable2 implements Runnable {
	final PullListFragment fragment;

	RefreshRunnable2(PullListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		new MoneyDetailTask(fragment.context, fragment.handler, 1, fragment.pageIndex, fragment.filterKey, fragment.filterValue).execute();
		fragment.stopRefreshing();
	}
}
