/*
 * Handles taps in the picker's top-level category list. Position 0 is the "全部商家" (all merchants)
 * entry that the message handler inserts at the head of the list; it filters at once and closes
 * the dropdown. Any other position requests that category's subcategories, and the reply arrives
 * as message 6.
 */
package unnamed;

import android.view.View;

import net.dalsatec.entity.DalsaTecConfigure;
import net.dalsatec.view.ExpandTabView;

class CategoryTabListener implements ItemClickCallback {
    final NearbyMessageHandler owner;
    CategoryTabListener(NearbyMessageHandler owner) {
        this.owner = owner;
    }

    public void onItemClick(View view, int position) {
        if(position == 0) {
            NearbyMerchantFragment.selectCategoryOf(this.owner.fragment, this.owner.fragment.categories.get(position));
            if(ExpandTabView.popupWindow != null && ExpandTabView.popupWindow.isShowing()) {
                ExpandTabView.hideDropdown();
                this.owner.fragment.expandTabView.setTabText("全部商家", position);
            }

            CategorySelectView.openedViews.clear();
        } else {
            // Concatenating with an empty string turns the id into the String the task takes. The
            // position is kept so the handler can find the parent category when the subcategories
            // arrive.
            new MerchantTypesCacheTask(this.owner.fragment.context, this.owner.fragment.handler, this.owner.fragment.categories.get(position).getConfigureId() + "").execute();
            this.owner.fragment.selectedIndex = position;
        }

    }
}
