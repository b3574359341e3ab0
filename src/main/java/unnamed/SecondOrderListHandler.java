package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Callback that applies a page of score entries to SecondOrderListFragment's list.
 */
class SecondOrderListHandler implements Handler.Callback {

	final SecondOrderListFragment owner;

	SecondOrderListHandler(SecondOrderListFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Runs before the switch, so the indicators stop for every message.
		owner.stopLoadingDelayed();
		switch (msg.what) {
		case 1:
			// Advances the page so the next load-more fetches the following one.
			owner.pageIndex++;

			owner.progressBar.setVisibility(View.GONE);
			owner.listView.setVisibility(View.VISIBLE);

			List rankings = (List) msg.obj;
			// A null result becomes an empty raw list, so the size check still works.
			if (rankings == null) {
				rankings = new ArrayList();
			}

			if (owner.adapter == null) {
				// The "2" matches the kind that the fragment passes to ScoresTask.
				owner.adapter = new ScoresListAdapter(owner.context,
						rankings, "2");
				owner.listView.setAdapter(owner.adapter);
			} else {
				owner.adapter.addScores(rankings);
			}
			// 根据本次返回的数量是否小于10来设置是否允许加载更多
			if (rankings.size() < 10) {
				owner.listView.setPullLoadEnable(false);// 禁止加载更多
			} else {
				owner.listView.setPullLoadEnable(true);// 允许加载更多
			}
			break;

		default:
			return false;
		}
		return false;
	}
}
