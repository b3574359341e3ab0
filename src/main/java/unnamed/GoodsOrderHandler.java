/*
 * Applies the messages from GoodsOrderListFragment's order requests to that fragment's shared
 * fields: what == 1 carries a page of orders in msg.obj, and what == 2 only shows the list again.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import net.dalsatec.entity.DalsatecGoodsOrder;

class GoodsOrderHandler implements Handler.Callback {
    private final GoodsOrderListFragment owner;

    GoodsOrderHandler(GoodsOrderListFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Runs on every message, so the pull indicators stop one second later whether or not the
        // page loaded.
        this.owner.finishLoading();
        switch (msg.what) {
            case 1:
                GoodsOrderListFragment goodsOrderListFragment = this.owner;
                // Advanced only on success, so the next load-more asks for the following page.
                goodsOrderListFragment.pageNumber += 1;
                this.owner.loadingBar.setVisibility(View.GONE);
                this.owner.listView.setVisibility(View.VISIBLE);
                List<DalsatecGoodsOrder> orderList = (List<DalsatecGoodsOrder>) msg.obj;
                if (orderList == null) {
                    orderList = new ArrayList();
                }
                // Null on first load or after onRefresh, so the page replaces the list instead of
                // being appended.
                if (this.owner.adapter == null) {
                    this.owner.adapter = new OrderListAdapter(this.owner.getActivity(), orderList);
                    this.owner.listView.setAdapter(this.owner.adapter);
                } else {
                    this.owner.adapter.addOrders(orderList);
                }
                // Fewer than 10 orders, e.g. 7, or a null list read as empty, marks the last page
                // and turns pull-load off.
                if (orderList.size() < 10) {
                    this.owner.listView.setPullLoadEnable(false);
                    break;
                }
                this.owner.listView.setPullLoadEnable(true);
                break;
            case 2:
                // A page that failed to load: the list shows again, and load-more asks for it.
                this.owner.loadingBar.setVisibility(View.GONE);
                this.owner.listView.setVisibility(View.VISIBLE);
                break;
        }
        return false;
    }
}
