/*
 * Handles a tap on one of the sort popup's six entries by restarting the shop list for a new
 * query. Each tap resets the page to 1, drops the adapter so CashopGoodsHandler builds a new one,
 * and shows the loading layout. The chosen entry then sets the query type (1 to 6), starts the
 * matching load and sets the title. The popup is closed at the end.
 */
package unnamed;

import android.view.View;

import net.dalsatec.activity.CashopActivity;

class CashopSortClickListener implements View.OnClickListener {
  final CashopSortPopup popup;
  
  CashopSortClickListener(CashopSortPopup popup) { this.popup = popup; }
  
  public void onClick(View v) {
    // These resets run before the id is checked, so a view with no matching case still clears the
    // list state and shows the loading layout.
    CashopActivity.setPageIndex(this.popup.activity, 1);
    CashopActivity.setAdapter(this.popup.activity, (GoodsAdapter2)null);
    CashopActivity.getLoadingLayout(this.popup.activity).setVisibility(View.VISIBLE);
    CashopActivity.getHintView(this.popup.activity).setVisibility(View.GONE);
    CashopActivity.getListView(this.popup.activity).setVisibility(View.GONE);
    switch (v.getId()) {
      case R.id.cashop_sort_bonuspurchase:
        this.popup.activity.isLastPage = false;
        CashopActivity.setQueryType(this.popup.activity, 1);
        // Type 1 loads by the activity's gold amount instead of by city.
        CashopActivity.loadGoodsByCashGoldFor(this.popup.activity, 
            CashopActivity.getPageIndex(this.popup.activity), 
            CashopActivity.getGoldAmount(this.popup.activity));
        CashopActivity.getTitleText(this.popup.activity).setText("优惠购");
        break;
      case R.id.cashop_sort_cashpurchase:
        this.popup.activity.isLastPage = false;
        CashopActivity.setQueryType(this.popup.activity, 2);
        // Type 2 loads by city through the activity's own method.
        this.popup.activity.loadGoodsByCity(CashopActivity.getPageIndex(this.popup.activity));
        CashopActivity.getTitleText(this.popup.activity).setText("现金直购");
        break;
      case R.id.cashop_sort_ahpurchase:
        this.popup.activity.isLastPage = false;
        // Types 3 to 6 share one server request through GoodsListTask3 and differ only in the
        // goods type string, from "1" for type 3 up to "4" for type 6. These loads are given the
        // popup's context rather than the activity.
        CashopActivity.setQueryType(this.popup.activity, 3);
        (new GoodsListTask3(this.popup.context, 
            CashopActivity.getHandler(this.popup.activity), 
            CashopActivity.getPageIndex(this.popup.activity), 
            CashopActivity.getCity(this.popup.activity), "1"))
          .execute(new String[] { "http://www.appserver.example/goodsAction/getAllGoodsByPhone.do" });
        CashopActivity.getTitleText(this.popup.activity).setText("到店购买");
        break;
      case R.id.cashop_sort_mailbuy:
        this.popup.activity.isLastPage = false;
        CashopActivity.setQueryType(this.popup.activity, 4);
        (new GoodsListTask3(this.popup.context, CashopActivity.getHandler(this.popup.activity), 
            CashopActivity.getPageIndex(this.popup.activity), 
            CashopActivity.getCity(this.popup.activity), "2"))
          .execute(new String[] { "http://www.appserver.example/goodsAction/getAllGoodsByPhone.do" });
        CashopActivity.getTitleText(this.popup.activity).setText("实物邮寄");
        break;
      case R.id.cashop_sort_chargeBuy:
        this.popup.activity.isLastPage = false;
        CashopActivity.setQueryType(this.popup.activity, 5);
        (new GoodsListTask3(this.popup.context, 
            CashopActivity.getHandler(this.popup.activity), 
            CashopActivity.getPageIndex(this.popup.activity), 
            CashopActivity.getCity(this.popup.activity), "3"))
          .execute(new String[] { "http://www.appserver.example/goodsAction/getAllGoodsByPhone.do" });
        CashopActivity.getTitleText(this.popup.activity).setText("话费充值");
        break;
      case R.id.cashop_sort_redpackets:
        this.popup.activity.isLastPage = false;
        CashopActivity.setQueryType(this.popup.activity, 6);
        (new GoodsListTask3(this.popup.context, 
            CashopActivity.getHandler(this.popup.activity), 
            CashopActivity.getPageIndex(this.popup.activity), 
            CashopActivity.getCity(this.popup.activity), "4"))
          .execute(new String[] { "http://www.appserver.example/goodsAction/getAllGoodsByPhone.do" });
        CashopActivity.getTitleText(this.popup.activity).setText("乐享红包");
        break;
      default:
        break;
    } 
    // Checking isShowing first means dismiss is not called on a popup that is already closed.
    if (this.popup.isShowing())
      this.popup.dismiss(); 
  }
}
