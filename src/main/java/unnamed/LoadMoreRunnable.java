/*
 * Runs two seconds after a load-more pull. It redraws the list, requests page pageIndex with the
 * filters and stops both indicators without waiting for the reply.
 */
package unnamed;

class LoadMoreRunnable implements Runnable {
	final PullListFragment fragment;

	LoadMoreRunnable(PullListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.adapter.notifyDataSetChanged();
		new MoneyDetailTask(fragment.context, fragment.handler, 1, fragment.pageIndex, fragment.filterKey, fragment.filterValue).execute();
		fragment.stopRefreshing();
	}
}
