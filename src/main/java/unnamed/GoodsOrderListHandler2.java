package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import net.dalsatec.entity.DalsatecGoodsOrder;

/**
 * Callback that turns a result message into list updates for GoodsOrderListFragment2.
 */
class GoodsOrderListHandler2 implements Handler.Callback {

	final GoodsOrderListFragment2 owner;

	GoodsOrderListHandler2(GoodsOrderListFragment2 owner) {
		this.owner = owner;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Runs for every message, including ones that are not handled, so the pull indicators are
		// stopped after the delay in each case.
		owner.stopLoadingDelayed();
		switch (msg.what) {
		case 1:
			// Advancing the page here makes the next load-more request the following page.
			owner.pageIndex++;

			owner.progressBar.setVisibility(View.GONE);
			owner.listView.setVisibility(View.VISIBLE);

			List<DalsatecGoodsOrder> orders = (List<DalsatecGoodsOrder>) msg.obj;
			// A missing list is treated as an empty page, so the adapter and page-size checks
			// still run.
			if (orders == null) {
				orders = new ArrayList<DalsatecGoodsOrder>();
			}

			if (owner.adapter == null) {
				owner.adapter = new OrderListAdapter(owner.context, orders);
				owner.listView.setAdapter(owner.adapter);
			} else {
				owner.adapter.addOrders(orders);
			}
			// 根据本次返回的数量是否小于10来设置是否允许加载更多
			if (orders.size() < 10) {
				owner.listView.setPullLoadEnable(false);// 禁止加载更多
			} else {
				owner.listView.setPullLoadEnable(true);// 允许加载更多
			}
			break;

		default:
			return false;
		}
		// Returns false for both the handled and unhandled cases.
		return false;
	}
}
