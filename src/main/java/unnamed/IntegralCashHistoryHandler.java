/*
 * Receives pages of cash-history records on the UI thread and updates the pull-to-refresh list.
 * Each message ends the refresh and resets the load-more footer. Then the first page creates the
 * adapter, a later page is appended to it, and the page counter advances. A null payload hides the
 * footer and leaves the counter unchanged, and an empty result shows the empty text.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import net.dalsatec.activity.IntegralCashHistoryActivity;

public class IntegralCashHistoryHandler extends Handler {
	
	final IntegralCashHistoryActivity activity;
	
	public IntegralCashHistoryHandler(IntegralCashHistoryActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		// Each message first resets the loading state and shows the footer again; the branches
		// below may hide it.
		IntegralCashHistoryActivity.getEmptyLayout(activity).setVisibility(View.GONE);
		IntegralCashHistoryActivity.getHistoryListView(activity).onRefreshComplete();
		IntegralCashHistoryActivity.getLoadMoreProgress(activity).setVisibility(View.GONE);
		IntegralCashHistoryActivity.getLoadMoreText(activity).setText("点击加载更多...");
		IntegralCashHistoryActivity.getLoadMoreLayout(activity).setVisibility(View.VISIBLE);
		List list = (List) msg.obj;
		if (list == null) {
			// A null list is swapped for an empty one, so the size check at the end shows the
			// empty text.
			list = new ArrayList();
			IntegralCashHistoryActivity.getLoadMoreLayout(activity).setVisibility(View.GONE);
		}else {
			// With no adapter yet, this is the first page; an empty first page leaves the list
			// without an adapter.
			if (IntegralCashHistoryActivity.getHistoryAdapter(activity) == null) {
				if (list.size() > 0) {
					IntegralCashHistoryActivity.setHistoryAdapter(activity, new GoldReflectedListAdapter(activity.getApplicationContext(), list));
					IntegralCashHistoryActivity.getHistoryListView(activity).setAdapter(IntegralCashHistoryActivity.getHistoryAdapter(activity));
				}
				// A first page under 20 items means there is no next page. For example, 12 records
				// hide the footer and 20 keep it. Appended pages never hide it here.
				if (list.size() < 20) {
					IntegralCashHistoryActivity.getLoadMoreLayout(activity).setVisibility(View.GONE);
				}
			}else {
				IntegralCashHistoryActivity.getHistoryAdapter(activity).addReflections(list);
			}
			// The page advances on any non-null list, including an empty one.
			IntegralCashHistoryActivity.setCurrentPage(activity, IntegralCashHistoryActivity.getCurrentPage(activity)+1);
		}
		// This check runs for every message, appended pages included.
		if (list.size() <= 0) {
			IntegralCashHistoryActivity.getEmptyText(activity).setVisibility(View.VISIBLE);
		}
	}

}
