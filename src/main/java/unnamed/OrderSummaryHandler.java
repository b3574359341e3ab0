package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import net.dalsatec.R;
import net.dalsatec.entity.DalsatecGoodsOrder;

/**
 * Callback that applies result messages to OrderSummaryFragment. A what of 1 carries a page of
 * date orders: the summary texts are taken from the first order, and the rows replace or extend
 * the list. A what of 2 hides the progress bar and, when the list is empty, the list and summary
 * too. It returns false for every message.
 */
class OrderSummaryHandler implements Handler.Callback {

	final OrderSummaryFragment owner;

	OrderSummaryHandler(OrderSummaryFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Runs for every message so the pull indicators stop after the delay in each case.
		owner.stopLoadingDelayed();

		switch (msg.what) {
		case 1:

			// Advances the page so the next load-more asks for the following one.
			owner.pageIndex++;

			owner.progressBar.setVisibility(View.GONE);
			owner.listView.setVisibility(View.VISIBLE);
			owner.summaryLayout.setVisibility(View.VISIBLE);

			List<DalsatecGoodsOrder> dateOrders = (List<DalsatecGoodsOrder>) msg.obj;
			if (dateOrders == null) {
				dateOrders = new ArrayList<DalsatecGoodsOrder>();
			}

			int size = dateOrders.size();
			// The summary texts change only when the page has at least one order, and they always
			// come from the first order.
			if (size > 0) {
				DalsatecGoodsOrder order = (DalsatecGoodsOrder) dateOrders.get(0);
				// For example, a day gold of 12 and a day money of 3.5 give "12", then the
				// R.string.jingbi text, then "+3.5元".
				owner.dayText.setText(order.getDayGold() + owner.context.getResources()
						.getString(R.string.jingbi)
						+ "+" + order.getDayMoney() + "元");

				owner.monthText.setText(order.getMonthGold()
						+ owner.context.getResources().getString(R.string.jingbi)
						+ "+" + order.getMonthMoney() + "元");
				owner.totalText.setText(order.getTotalGold() + owner.context.getResources()
						.getString(R.string.jingbi)
						+ "+"
						+ order.getTotalMoney() + "元");

			}

			if (owner.adapter == null) {
				owner.adapter = new OrderDateListAdapter(owner.context,
						dateOrders);
				owner.listView.setAdapter(owner.adapter);
			} else {
				owner.adapter.addOrders(dateOrders);
			}
			// A page under 10 orders disables load-more, and a full page keeps it enabled.
			if (dateOrders.size() < 10) {
				owner.listView.setPullLoadEnable(false);
			} else {
				owner.listView.setPullLoadEnable(true);
			}
			break;

		case 2:
			// The case 2 path hides the spinner but does not advance the page.
			owner.progressBar.setVisibility(View.GONE);
			// Hides the list and summary only when an adapter exists and is empty. With no adapter
			// yet, their visibility is left as it was.
			if (owner.adapter != null && owner.adapter.getCount() <= 0) {
				owner.listView.setVisibility(View.GONE);
				owner.summaryLayout.setVisibility(View.GONE);
			}
			break;

		default:
			return false;
		}
		return false;
	}
}
