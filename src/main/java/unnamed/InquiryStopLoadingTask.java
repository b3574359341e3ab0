/*
 * Ends both the pull-refresh and load-more states of InquiryOrderListFragment's list; it runs one
 * second after each result.
 */
package unnamed;

class InquiryStopLoadingTask implements Runnable {
    private final InquiryOrderListFragment owner;

    InquiryStopLoadingTask(InquiryOrderListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.listView.stopRefresh();
        this.owner.listView.stopLoadMore();
    }
}
