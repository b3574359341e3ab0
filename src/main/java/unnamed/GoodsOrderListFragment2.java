/*
 * Shows a paged list of goods orders, fetching pages with OrderListTask2 and getting results
 * through a ReplaceableHandler that wraps a GoodsOrderListHandler2. pageIndex and adapter are
 * shared with that handler: it advances pageIndex after each successful page and either creates
 * the adapter or appends to it. Search, refresh and the reload broadcast reset both fields so the
 * list starts again from page 1. Loading waits until onViewCreated has found the views and the
 * fragment is visible. Tapping an order opens one of two order detail screens, with the order's
 * fields in a bundle.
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

import net.dalsatec.R;
import net.dalsatec.activity.OrderInfo2Activity;
import net.dalsatec.activity.OrderInfoActivity;
import net.dalsatec.entity.DalsatecGoodsOrder;

public class GoodsOrderListFragment2 extends BaseLazyFragment implements
		AdapterView.OnItemClickListener, XListViewListener {

	XListView listView;
	ProgressBar progressBar;
	Context context;

	/**
	 * Null means the next successful page builds a new adapter and replaces the rows instead of
	 * appending.
	 */
	OrderListAdapter adapter;
	/**
	 * The next page to request. It starts at 1, is reset to 1 by search, refresh and the
	 * broadcast, and is incremented by the handler after each successful page.
	 */
	int pageIndex = 1;
	private String queryKey;
	private String queryValue;
	// 消息处理者
	ReplaceableHandler handler = new ReplaceableHandler(new GoodsOrderListHandler2(this));

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context = getActivity();
		IntentFilter filter = new IntentFilter();
		filter.addAction("net.dalsatec.fragment.FragmentXJ");
		// Registered here and unregistered in onDestroy. Any broadcast with this action makes the
		// receiver reload from page 1 without search terms.
		context.registerReceiver(receiver, filter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		return inflater.inflate(R.layout.listview_with_progress, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		listView = (XListView) view.findViewById(R.id.listView);
		progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
		listView.setOnItemClickListener(this);
		listView.setPullRefreshEnable(false);// 禁止下拉刷新
		listView.setPullLoadEnable(true);// 允许加载更多
		listView.setXListViewListener(this);
		// Marks the views as ready, so loadData can run now if the fragment is already visible, or
		// later from setUserVisibleHint.
		loaded = true;
		loadData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		DalsatecGoodsOrder order = (DalsatecGoodsOrder) parent.getItemAtPosition(position);
		// Converts the goods type to a string for the comparison below and for the bundle.
		String goodsType = order.getGoodsType() + "";
		// 创建Intent
		Intent intent = new Intent();
		// 创建Bundle
		Bundle bundle = new Bundle();
		bundle.putString("orderId", "" + order.getId());
		bundle.putString("expressid", order.getExpressid());
		bundle.putString("goodsType", goodsType);
		bundle.putString("remark", order.getRemark());

		// 将Bundle放入Intent
		intent.putExtras(bundle);
		intent.putExtra("come_from", "FragmentXJ");
		// Type "5" opens OrderInfo2Activity, and every other value opens OrderInfoActivity.
		if ("5".equals(goodsType)) {
			intent.setClass(getActivity(), OrderInfo2Activity.class);
		} else {
			intent.setClass(getActivity(), OrderInfoActivity.class);
		}
		startActivity(intent);
	}

	public void search(String queryKey, String queryValue) {
		this.queryKey = queryKey;
		this.queryValue = queryValue;
		// Clearing the adapter and page makes the first result replace the list rather than extend
		// it.
		adapter = null;
		pageIndex = 1;
		// Swaps in a new GoodsOrderListHandler2 through replace before the task starts, so the
		// task is given the updated handler.
		handler = handler.replace(new GoodsOrderListHandler2(this));

		// The list stays hidden behind the progress bar until the handler's success case swaps
		// them back.
		progressBar.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);

		new OrderListTask2(getActivity(), handler,pageIndex, 4,queryKey, queryValue).execute();
	}

	@Override
	public void loadData() {
		// Loads only when the views exist and the fragment is visible. Clearing loaded afterwards
		// stops later visibility changes from reloading. This first load sends no search terms.
		if (loaded && visibleToUser) {
			new OrderListTask2(getActivity(), handler,pageIndex, 4, null, null).execute();
			loaded = false;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(receiver);
	}

	@Override
	public void onRefresh() {
		// Restarts at page 1 with the current search terms. The null adapter makes the result
		// replace the rows.
		pageIndex = 1;
		adapter = null;
		new OrderListTask2(getActivity(), handler,pageIndex, 4, queryKey, queryValue).execute();
	}

	final void stopLoadingDelayed() {
		// Called by the handler on every message. After one second it ends the list's refresh and
		// load-more indicators.
		handler.postDelayed(new GoodsStopLoadRunnable(this), 1000);
	}

	@Override
	public void onLoadMore() {
		// pageIndex has already been advanced past the last loaded page, and the kept adapter
		// makes the result append.
		new OrderListTask2(getActivity(), handler, pageIndex, 4, queryKey, queryValue).execute();
	}

	/**
	 * 监听重新加载订单列表的广播
	 */
	private BroadcastReceiver receiver = new GoodsOrderReceiver(this);


}
