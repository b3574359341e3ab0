/*
 * When a button of the expandable tab bar is pressed, requests the categories if none have been
 * loaded yet; the index itself is ignored.
 */
package unnamed;

class TabButtonListener implements IndexSelectListener {
    final NearbyMerchantFragment fragment;
    TabButtonListener(NearbyMerchantFragment fragment) {
        this.fragment = fragment;
    }

    public void onIndexSelected(int index) {
        if(this.fragment.categories == null) {
            this.fragment.loadCategories();
        }

    }
}
