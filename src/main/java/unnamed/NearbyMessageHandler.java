/*
 * Dispatches every task reply for NearbyMerchantFragment by msg.what. Message 1 is a page of
 * merchants, 2 the city list, 3 the merchant status, 5 the top-level categories, and 6 the
 * subcategories of the category at selectedIndex. Each case writes straight into the fragment's
 * package fields, and the method always returns false so the Handler's own handling also runs.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import net.dalsatec.entity.DalsaTecConfigure;
import net.dalsatec.entity.MerchantsStatusInfo;

class NearbyMessageHandler implements Handler.Callback {
    final NearbyMerchantFragment fragment;
    NearbyMessageHandler(NearbyMerchantFragment fragment) {
       this.fragment = fragment;
    }

    public boolean handleMessage(Message msg) {
        // Runs for every message, so each reply stops the list's indicators a second later.
        this.fragment.stopRefreshDelayed();
        List orgs;
        switch(msg.what) {
            case 1:
                // Incremented before the page is used, so the next onLoadMore asks for the
                // following page.
                this.fragment.pageIndex++;
                orgs = (List)msg.obj;
                if(orgs == null) {
                    orgs = new ArrayList();
                }

                // A null adapter, left by a new search, means this page starts a fresh list;
                // otherwise the rows are appended.
                if(this.fragment.merchantAdapter == null) {
                    this.fragment.merchantAdapter = new OrgListAdapter(this.fragment.context, orgs);
                    this.fragment.merchantList.setAdapter(this.fragment.merchantAdapter);
                } else {
                    this.fragment.merchantAdapter.addOrgs(orgs);
                }

                this.fragment.loadingLayout.setVisibility(View.GONE);
                this.fragment.merchantList.setVisibility(View.VISIBLE);
                // Fewer than 10 rows ends paging, and if nothing has been collected at all, the
                // empty text replaces the list. A first page of 0 rows shows the empty text; a
                // later page of 4 rows keeps the earlier rows and only disables load-more.
                if(orgs.size() < 10) {
                    if(this.fragment.merchantAdapter.getCount() == 0) {
                        this.fragment.emptyText.setVisibility(View.VISIBLE);
                        this.fragment.merchantList.setVisibility(View.GONE);
                    }

                    this.fragment.merchantList.setPullLoadEnable(false);
                } else {
                    this.fragment.merchantList.setPullLoadEnable(true);
                }
                break;
            case 2:
                this.fragment.cityList = (List)msg.obj;
                // Appends rather than replaces, so CategoryConstants.cityList grows with each
                // reply; onClick requests the list only while it has at most one entry.
                CategoryConstants.cityList.addAll(this.fragment.cityList);
                break;
            case 3:
                String merchantStatus = "";
                String orgStatus = "";
                MerchantsStatusInfo status1 = (MerchantsStatusInfo)msg.obj;
                this.fragment.isVip = status1.getIsvip();
                this.fragment.merStatus = status1.getMerStatus();
                this.fragment.goodsNum = status1.getGoodsNum();
                this.fragment.orgStatus = status1.getOrgStatus();
                // Maps the numeric statuses to the display strings stored in preferences. An
                // unknown value leaves the string empty.
                switch(this.fragment.merStatus) {
                    case 0:
                        merchantStatus = "已删除";
                        break;
                    case 1:
                        merchantStatus = "审核通过";
                        break;
                    case 2:
                        merchantStatus = "待审核";
                        break;
                    case 3:
                        merchantStatus = "审核不通过";
                        break;
                    case 4:
                        merchantStatus = "未激活";
                }

                switch(this.fragment.orgStatus) {
                    case 0:
                        orgStatus = "已删除";
                        break;
                    case 1:
                        orgStatus = "审核通过";
                        break;
                    case 2:
                        orgStatus = "待审核";
                        break;
                    case 3:
                        orgStatus = "审核不通过";
                }

                // The values are saved before openMerchantPage runs. The amounts are converted
                // with floatValue, and only orgStatus from the fragment decides the page opened.
                this.fragment.saveMerchantInfo(status1.getMoney().floatValue(), status1.getGold().floatValue(), status1.getMerMoney().floatValue(), status1.getMerName(), merchantStatus, orgStatus, this.fragment.goodsNum, this.fragment.isVip);
                this.fragment.openMerchantPage();
                break;
            // Cases match by value, so placing default before cases 5 and 6 does not change which
            // case runs.
            default:
                break;
            case 5:
                this.fragment.categories = (List)msg.obj;
                // The "全部商家" entry with id -1 at index 0 shifts every server category down by one.
                // CategoryTabListener therefore treats position 0 as no subcategory request.
                this.fragment.categories.add(0, new DalsaTecConfigure(-1, "全部商家"));
                this.fragment.categoryView.setCategories(this.fragment.getActivity(), this.fragment.handler, this.fragment.categories);
                // Installs CategoryTabListener on the picker's static adapter once the categories
                // are set.
                CategorySelectView.categoryAdapter.setItemClickListener(new CategoryTabListener(this));
                break;
            case 6:
                // When there are no subcategories, the reply is the string "暂无数据" and the list is
                // emptied.
                if(msg.obj.toString().equals("暂无数据")) {
                    this.fragment.subCategories.clear();
                } else {
                    this.fragment.subCategories = (List)msg.obj;
                }

                // Unless the parent is named "更多", a leading "全部" plus parent-name entry carrying
                // the parent's id is inserted so the whole parent can be chosen. For example,
                // parent "美食" gets "全部美食" at index 0.
                if(!this.fragment.categories.get(this.fragment.selectedIndex).getConfigureName().toString().equals("更多")) {
                    this.fragment.subCategories.add(0, new DalsaTecConfigure(this.fragment.categories.get(this.fragment.selectedIndex).getConfigureId(), "全部" + this.fragment.categories.get(this.fragment.selectedIndex).getConfigureName()));
                }

                this.fragment.categoryView.setSubCategories(this.fragment.subCategories, this.fragment.selectedIndex);
        }

        return false;
    }
}
