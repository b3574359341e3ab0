package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import net.dalsatec.entity.DalsaTecGoldReflected;

/**
 * Callback that applies a result message to OrderListFragment's list of gold records.
 */
class OrderListHandler2 implements Handler.Callback {

	final OrderListFragment owner;

	OrderListHandler2(OrderListFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Runs before the switch, so the indicators are stopped whatever the message is.
		owner .stopLoadingDelayed();
		switch (msg.what) {
		case 1:
			// Moves to the next page so the following load-more requests it.
			owner .pageIndex++;

			owner .progressBar.setVisibility(View.GONE);
			owner .listView.setVisibility(View.VISIBLE);

			List<DalsaTecGoldReflected> list = (List<DalsaTecGoldReflected>) msg.obj;
			if (list == null) {
				// A null result counts as an empty page rather than failing the size check below.
				list = new ArrayList<DalsaTecGoldReflected>();
			}

			if (owner .adapter == null) {
				owner .adapter = new GoldReflectedListAdapter(owner.context, list);
				owner .listView.setAdapter(owner.adapter);
			} else {
				owner .adapter.addReflections(list);
			}
			// 根据本次返回的数量是否小于10来设置是否允许加载更多
			if (list.size() < 10) {
				owner .listView.setPullLoadEnable(false);// 禁止加载更多
			} else {
				owner .listView.setPullLoadEnable(true);// 允许加载更多
			}
			break;

		default:
			return false;
		}
		// Returns false whether or not the message was handled.
		return false;
	}
}
