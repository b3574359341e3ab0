/*
 * Runs two seconds after a load-more pull on PagedListFragment2: it redraws the current rows,
 * requests pageNumber with the sort fields, and stops the indicators.
 */
package unnamed;

class LoadMoreTask implements Runnable {
    private final PagedListFragment2 paged;

    LoadMoreTask(PagedListFragment2 paged) {
        this.paged = paged;
    }

    @Override
    public void run() {
        this.paged.adapter.notifyDataSetChanged();
        new MoneyDetailTask(this.paged.context, this.paged.handler, 2, this.paged.pageNumber, this.paged.sortKey, this.paged.sortValue).execute(new Void[0]);
        this.paged.finishLoading();
    }
}
