/*
 * Stops the merchant list's refresh and load-more indicators; it is posted one second after each
 * handler message.
 */
package unnamed;

class ListRefreshRunnable implements Runnable {
    final NearbyMerchantFragment fragment;
    ListRefreshRunnable(NearbyMerchantFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        this.fragment.merchantList.stopRefresh();
        this.fragment.merchantList.stopLoadMore();
    }
}
