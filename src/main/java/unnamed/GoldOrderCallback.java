/*
 * Turns the list task's messages into screen updates for GoldOrderListFragment by writing straight
 * into its package-visible fields (page index, adapter, views and totals). Every message also
 * schedules the delayed stop of the list's refresh and load-more indicators.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import net.dalsatec.entity.DalsatecGoodsOrder;

/**
 * Runs on the handler's thread. what 1 carries a page of DalsatecGoodsOrder rows; what 2 only hides
 * the progress bar and empties the view when no rows exist.
 */
class GoldOrderCallback implements Handler.Callback {
    final GoldOrderListFragment owner;

    GoldOrderCallback(GoldOrderListFragment fragment) {
        super();
        owner = fragment;
    }

    @Override
    public boolean handleMessage(Message message) {
        // Scheduled before the switch, so every message, including an unknown what, ends the pull
        // indicators one second later.
        owner.scheduleStopRefresh();
        switch (message.what) {
            case 1:
                // Advancing here means the next load-more asks for the following page: the first
                // page is requested at 1 and leaves pageIndex at 2.
                owner.pageIndex++;
                owner.progressBar.setVisibility(View.GONE);
                owner.listView.setVisibility(View.VISIBLE);
                owner.emptyLayout.setVisibility(View.VISIBLE);
                List list = (List) message.obj;
                if (list == null)
                    list = new ArrayList();
                if (list.size() > 0) {
                    // The day, month and total figures come only from the first row of the page;
                    // an empty page leaves the previous totals on screen.
                    DalsatecGoodsOrder order = (DalsatecGoodsOrder) list.get(0);
                    owner.dayGoldText.setText(order.getDayGold() + "元");
                    owner.monthGoldText.setText(order.getMonthGold() + "元");
                    owner.totalGoldText.setText(order.getTotalGold() + "元");
                }
                // search and onRefresh set the adapter to null, so the first page after them
                // builds a fresh adapter instead of appending to old rows.
                if (owner.adapter == null) {
                    owner.adapter = new OrderDateListAdapter(owner.context, list);
                    owner.listView.setAdapter(owner.adapter);
                } else {
                    owner.adapter.addOrders(list);
                }
                // A page with fewer than ten rows is treated as the last one: for example, 7 rows
                // turn pull-to-load off, and 10 rows keep it on.
                if (list.size() < 10) {
                    owner.listView.setPullLoadEnable(false);
                } else {
                    owner.listView.setPullLoadEnable(true);
                }
                break;
            case 2:
                owner.progressBar.setVisibility(View.GONE);
                if (owner.adapter != null
                        && owner.adapter.getCount() <= 0) {
                    owner.listView.setVisibility(View.GONE);
                    owner.emptyLayout.setVisibility(View.GONE);
                }
                break;
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
}
