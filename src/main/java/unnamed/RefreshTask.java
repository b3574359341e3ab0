/*
 * Runs two seconds after PagedListFragment2.onRefresh has reset pageNumber to 1; it requests that
 * page with the sort fields and stops the indicators.
 */
package unnamed;

class RefreshTask implements Runnable {
    private final PagedListFragment2 paged;

    RefreshTask(PagedListFragment2 paged) {
        this.paged = paged;
    }

    @Override
    public void run() {
        new MoneyDetailTask(this.paged.context, this.paged.handler, 2, this.paged.pageNumber, this.paged.sortKey, this.paged.sortValue).execute(new Void[0]);
        this.paged.finishLoading();
    }
}
