/*
 * Applies an OrderListTask2 page to PriorityOrdersFragment: on what 1 it advances page, shows the
 * list, and starts or extends the OrderListAdapter; other codes only schedule the indicator stop.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import net.dalsatec.entity.DalsatecGoodsOrder;

class PriorityOrderListHandler implements Handler.Callback {
    final PriorityOrdersFragment owner;

    PriorityOrderListHandler(PriorityOrdersFragment m) {
        owner = m;
    }

    @SuppressWarnings("unchecked")
	@Override
    public boolean handleMessage(Message msg) {
        owner.finishRefreshDelayed();
        switch (msg.what) {
        case 1: {
            owner.page++;
            owner.progressBar.setVisibility(View.GONE);
            owner.listView.setVisibility(View.VISIBLE);
            List<DalsatecGoodsOrder> datas = (List<DalsatecGoodsOrder>) msg.obj;
            // A null result is treated as an empty page, which still increments page and turns
            // load-more off.
            if (datas == null) {
                datas = new ArrayList<DalsatecGoodsOrder>();
            }
            if (owner.adapter == null) {
                owner.adapter = new OrderListAdapter(owner.context, datas);
                owner.listView.setAdapter(owner.adapter);
            } else if (owner.adapter != null) {
                owner.adapter.addOrders(datas);
            }

            // 10 is the page-full threshold: 9 rows disable load-more, 10 or more enable it.
            if (datas.size() < 10) {
                owner.listView.setPullLoadEnable(false);
            } else {
                owner.listView.setPullLoadEnable(true);
            }
        }
            break;
        }
        return false;
    }
}
