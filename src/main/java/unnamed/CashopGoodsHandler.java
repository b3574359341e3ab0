/*
 * Receives one page of goods for the shop list on the main thread. It either builds a new adapter
 * or appends the page to the current one. A null obj hides the loading layout and the hint without
 * changing the page index.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import net.dalsatec.activity.CashopActivity;

@SuppressLint({"HandlerLeak"})
public class CashopGoodsHandler extends Handler {
  final CashopActivity activity;
  
  public CashopGoodsHandler(CashopActivity activity) { this.activity = activity; }
  
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    this.activity.stopLoadingDelayed();
    if (msg.obj != null) {
      // The page index advances on every non-null result, so the next request asks for the
      // following page.
      CashopActivity.setPageIndex(this.activity, 
          CashopActivity.getPageIndex(this.activity) + 1);
      CashopActivity.getLoadingLayout(this.activity).setVisibility(View.GONE);
      CashopActivity.getListView(this.activity).setVisibility(View.VISIBLE);
      CashopActivity.setGoodsList(this.activity, (List)msg.obj);
      if (CashopActivity.getGoodsList(this.activity) == null)
        CashopActivity.setGoodsList(this.activity, new ArrayList());
      // Pull-to-load stays on only for a full page: 10 or more items enable it, and 9 or fewer
      // disable it.
      if (CashopActivity.getGoodsList(this.activity).size() >= 10) {
        CashopActivity.getListView(this.activity).setPullLoadEnable(true);
      } else {
        CashopActivity.getListView(this.activity).setPullLoadEnable(false);
      } 
      // A null adapter, as left by a new query, is rebuilt with the query type as a string (for
      // example 3 becomes "3"). Otherwise the page is added to the existing adapter.
      if (CashopActivity.getAdapter(this.activity) == null) {
        CashopActivity.setAdapter(this.activity, 
            new GoodsAdapter2(this.activity, 
              CashopActivity.getGoodsList(this.activity), 
              (new StringBuilder(String.valueOf(CashopActivity.getQueryType(this.activity)))).toString()));
        CashopActivity.getListView(this.activity).setAdapter(
            CashopActivity.getAdapter(this.activity));
      } else {
        CashopActivity.getAdapter(this.activity).addGoods(
            CashopActivity.getGoodsList(this.activity));
      } 
    } else {
      CashopActivity.getHintView(this.activity).setVisibility(View.GONE);
      CashopActivity.getLoadingLayout(this.activity).setVisibility(View.GONE);
    } 
  }
}
