/*
 * Bridges the category picker back to the nearby-merchant screen. A pick relabels the picker's tab
 * with the chosen text, then reloads merchants for the category at that position.
 */
package unnamed;

import java.util.List;

import net.dalsatec.entity.DalsaTecConfigure;

class CategorySelectListener implements CategorySelectCallback {
    final NearbyMerchantFragment fragment;
    CategorySelectListener(NearbyMerchantFragment fragment) {
        this.fragment = fragment;
    }

    public void onCategorySelected(String tabText, int position, List<DalsaTecConfigure> categories) {
        NearbyMerchantFragment.updateTabTextOf(this.fragment, this.fragment.categoryView, tabText);
        NearbyMerchantFragment.selectCategoryOf(this.fragment, categories.get(position));
    }
}
