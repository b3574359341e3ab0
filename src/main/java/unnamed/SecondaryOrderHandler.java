/*
 * Turns the messages from SecondaryOrderListFragment's GoodsOrderListTask requests into list
 * changes: what == 1 brings a page of orders in msg.obj, and what == 2 marks a failed page.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import net.dalsatec.entity.DalsatecGoodsOrder;

class SecondaryOrderHandler implements Handler.Callback {
    private final SecondaryOrderListFragment owner;

    SecondaryOrderHandler(SecondaryOrderListFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Queued for both outcomes, so SecondaryStopLoadingTask ends the pull indicators one
        // second after any reply.
        this.owner.finishLoading();
        switch (msg.what) {
            case 1:
                SecondaryOrderListFragment secondaryOrderListFragment = this.owner;
                // Counted before the list is touched; a refresh or broadcast sets it back to 1
                // first.
                secondaryOrderListFragment.pageNumber += 1;
                this.owner.loadingBar.setVisibility(View.GONE);
                this.owner.listView.setVisibility(View.VISIBLE);
                List<DalsatecGoodsOrder> orderList = (List<DalsatecGoodsOrder>) msg.obj;
                if (orderList == null) {
                    orderList = new ArrayList();
                }
                // With 10 orders per full page, 10 orders keep pull-load on, while 3, or none,
                // turn it off.
                if (orderList.size() < 10) {
                    this.owner.listView.setPullLoadEnable(false);
                } else {
                    this.owner.listView.setPullLoadEnable(true);
                }
                // Null on first load, after onRefresh and after SecondaryOrderReceiver fires; in
                // those cases the page replaces the list.
                if (this.owner.adapter == null) {
                    this.owner.adapter = new OrderListAdapter(this.owner.getActivity(), orderList);
                    this.owner.listView.setAdapter(this.owner.adapter);
                    break;
                }
                this.owner.adapter.addOrders(orderList);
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
