/*
 * Lists priority orders in pages fetched by OrderListTask2 with 5 as its fourth argument, where
 * OrdersFragment passes 1, and applied by PriorityOrderListHandler. It also reloads from page 1
 * through PriorityOrderReceiver whenever a broadcast with its action arrives. page, adapter and
 * handler are shared with those helpers: each result advances page, and clearing adapter makes the
 * next result start a new list. Every row opens OrderInfo2Activity.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import com.dalsatec.xlistview.XListView;

import net.dalsatec.activity.OrderInfo2Activity;
import net.dalsatec.entity.DalsatecGoodsOrder;

/**
 * 优先订单
 */
public class PriorityOrdersFragment extends BaseLazyFragment implements
		AdapterView.OnItemClickListener, XListViewListener {
	XListView listView;
	OrderListAdapter adapter;
	ProgressBar progressBar;
	private String keyword;
	private String category;
	Context context;

	int page = 1;

	/**
	 * Package-visible because PriorityOrderReceiver reads it; search replaces it, and later tasks,
	 * the receiver and finishRefreshDelayed then use the replacement.
	 */
	ReplaceableHandler handler = new ReplaceableHandler(new PriorityOrderListHandler(this));

	/**
	 * Registered in onActivityCreated and unregistered in onDestroy. Both calls use this same instance, so they must
	 * stay paired.
	 */
	private BroadcastReceiver receiver = new PriorityOrderReceiver(this);

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context = getActivity();
		IntentFilter filter = new IntentFilter();
		// The receiver only hears broadcasts with this action string; a sender must use the same
		// one to trigger a reload.
		filter.addAction("net.dalsatec.fragment.FragmentPriOrders");
		// context is the host activity here, so onDestroy unregisters the same receiver through
		// getActivity().
		context.registerReceiver(receiver, filter);
	}

	// Inflates the order list layout
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_orders, container, false);
		return view;
	}

	// Binds the list views and starts the first load
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		listView = (XListView) view.findViewById(R.id.listview);
		progressBar = (ProgressBar) view.findViewById(R.id.progress);
		listView.setOnItemClickListener(this);
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		loaded = true;
		loadData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		DalsatecGoodsOrder order = (DalsatecGoodsOrder) parent
				.getItemAtPosition(position);
		String goodsType = order.getGoodsType() + "";
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("orderId", "" + order.getId());
		bundle.putString("expressid", order.getExpressid());
		bundle.putString("goodsType", goodsType);
		bundle.putString("remark", order.getRemark());
		intent.putExtras(bundle);
		// Adds a come_from extra naming this list, on top of the same order bundle OrdersFragment
		// sends.
		intent.putExtra("come_from", "FragmentPriOrders");
		intent.setClass(getActivity(), OrderInfo2Activity.class);
		startActivity(intent);
	}

	public void search(String keyword, String category) {
		this.keyword = keyword;
		this.category = category;
		adapter = null;
		page = 1;
		// A fresh PriorityOrderListHandler is attached, and the list stays hidden behind the
		// spinner until the first filtered page arrives.
		handler = handler.replace(new PriorityOrderListHandler(this));
		progressBar.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		new OrderListTask2(getActivity(), handler, page, 5, keyword, category).execute();
	}

	public void loadData() {
		if (loaded && visibleToUser) {
			new OrderListTask2(getActivity(), handler, page, 5, null, null).execute();
			loaded = false;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Undoes the registration made in onActivityCreated.
		getActivity().unregisterReceiver(receiver);
	}

	public void onRefresh() {
		page = 1;
		// Keeps keyword and category so the refreshed list stays filtered; the next result starts
		// a new adapter.
		adapter = null;
		new OrderListTask2(getActivity(), handler, page, 5, keyword, category).execute();
	}

	final void finishRefreshDelayed() {
		handler.postDelayed(new PriorityFinishRefreshTask(this), 1000);
	}

	@Override
	public void onLoadMore() {
		// Asks for page, which already points one past the last loaded page, for example 3 after
		// two results.
		new OrderListTask2(getActivity(), handler, page, 5, keyword, category).execute();
	}

}
