/*
 * Handles RechargeListFragment's task results: what 1 advances the page, shows the list, and
 * builds or extends the adapter. Other whats only schedule the indicator stop that runs for every
 * message.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

class RechargeListCallback implements Handler.Callback {
    final RechargeListFragment owner;

    RechargeListCallback(RechargeListFragment fragment) {
        super();
        owner = fragment;
    }

    @Override
    public boolean handleMessage(Message message) {
        owner.scheduleStopRefresh();
        switch (message.what) {
            case 1:
                owner.pageIndex++;
                owner.progressBar.setVisibility(View.GONE);
                owner.listView.setVisibility(View.VISIBLE);
                List list = (List) message.obj;
                if (list == null)
                    list = new ArrayList();
                // A null adapter, after search or refresh, means this page starts a new list;
                // otherwise its rows are appended.
                if (owner.adapter == null) {
                    owner.adapter = new RechargeAdapter(owner.context, list);
                    owner.listView.setAdapter(owner.adapter);
                } else {
                    owner.adapter.addRecharges(list);
                }
                // Fewer than ten rows counts as the last page and turns pull-to-load off; ten or
                // more keep it on.
                if (list.size() < 10) {
                    owner.listView.setPullLoadEnable(false);
                } else {
                    owner.listView.setPullLoadEnable(true);
                }
                break;
        }
        return false;
    }
}
