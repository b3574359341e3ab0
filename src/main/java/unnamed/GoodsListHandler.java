/*
 * Receives one page of goods, counts the page and asks the activity to finish loading. It creates
 * the list adapter on the first page and appends each later page to it.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import net.dalsatec.activity.GoodsListActivity;

@SuppressLint("HandlerLeak")
public class GoodsListHandler extends Handler {

    final GoodsListActivity activity;

    public GoodsListHandler(GoodsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        GoodsListActivity.setGoodsList(activity, (List) msg.obj);
        GoodsListActivity goodsListActivity = activity;
        // The page index goes up on every message, even for an empty or null page.
        GoodsListActivity.setPageIndex(goodsListActivity, GoodsListActivity.getPageIndex(goodsListActivity) + 1);
        activity.finishLoadDelayed();
        // A null page is replaced with an empty list, so the size check and the adapter calls
        // below can run.
        if (GoodsListActivity.getGoodsList(activity) == null) {
            GoodsListActivity.setGoodsList(activity, new ArrayList());
        }
        // Fewer than 10 items is taken as the last page, so load-more is turned off: 7 items
        // disables it, while 10 keeps it on.
        if (GoodsListActivity.getGoodsList(activity).size() < 10) {
            GoodsListActivity.getListView(activity).setPullLoadEnable(false);
        } else {
            GoodsListActivity.getListView(activity).setPullLoadEnable(true);
        }
        if (GoodsListActivity.getAdapter(activity) == null) {
            GoodsListActivity.setAdapter(activity, new GoodsListAdapter(activity, GoodsListActivity.getGoodsList(activity)));
            GoodsListActivity.getListView(activity).setAdapter(GoodsListActivity.getAdapter(activity));
        } else {
            GoodsListActivity.getAdapter(activity).addGoods(GoodsListActivity.getGoodsList(activity));
        }
    }
}
