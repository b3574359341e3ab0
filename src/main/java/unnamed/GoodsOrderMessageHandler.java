/*
 * Applies GoodsOrderListTask2 results to GoodsOrderFragment on the handler's thread. Message 1
 * carries a page of orders: it advances the page counter, shows the list and stats, copies the
 * gold totals from the first order, and either creates or extends the adapter. Message 2 hides the
 * spinner. If an adapter exists but has no rows, it also hides the list and stats.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import net.dalsatec.entity.DalsatecGoodsOrder;

class GoodsOrderMessageHandler implements Handler.Callback {
    final GoodsOrderFragment fragment;
    GoodsOrderMessageHandler(GoodsOrderFragment fragment) {
       this.fragment = fragment;
    }

    public boolean handleMessage(Message msg) {
        // Runs for every message, success or not, so the list's indicators always stop a second
        // later.
        this.fragment.stopRefreshDelayed();
        List datas;
        switch(msg.what) {
            case 1:
                this.fragment.pageIndex++;
                this.fragment.progressBar.setVisibility(View.GONE);
                this.fragment.merchantListView.setVisibility(View.VISIBLE);
                this.fragment.statsLayout.setVisibility(View.VISIBLE);
                datas = (List)msg.obj;
                // A null page is treated as empty so the adapter and size checks below still run.
                if(datas == null) {
                    datas = new ArrayList();
                }

                if(datas.size() > 0) {
                    // The summary figures come only from the first order of each page, so every
                    // later page overwrites them with its own first row.
                    DalsatecGoodsOrder order = (DalsatecGoodsOrder)datas.get(0);
                    this.fragment.dayGoldText.setText(order.getDayGold() + "金币");
                    this.fragment.monthGoldText.setText(order.getMonthGold() + "金币");
                    this.fragment.totalGoldText.setText(order.getTotalGold() + "金币");
                }

                if(this.fragment.orderAdapter == null) {
                    this.fragment.orderAdapter = new OrderDateListAdapter(this.fragment.context, datas);
                    this.fragment.merchantListView.setAdapter(this.fragment.orderAdapter);
                } else {
                    this.fragment.orderAdapter.addOrders(datas);
                }

                // A page shorter than 10 rows is taken as the last one. For example, 7 rows
                // disables pull-to-load, while 10 rows leaves it on.
                if(datas.size() < 10) {
                    this.fragment.merchantListView.setPullLoadEnable(false);
                } else {
                    this.fragment.merchantListView.setPullLoadEnable(true);
                }
                break;
            case 2:
                this.fragment.progressBar.setVisibility(View.GONE);
                if(this.fragment.orderAdapter != null && this.fragment.orderAdapter.getCount() <= 0) {
                    this.fragment.merchantListView.setVisibility(View.GONE);
                    this.fragment.statsLayout.setVisibility(View.GONE);
                }
                break;
        }

        // Returning false lets the Handler also run its own handleMessage.
        return false;
    }
}
