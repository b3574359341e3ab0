/*
 * Shows a paged list of gold records. Pages are fetched by GoldReflectedTask with type 3, and
 * results come back through a ReplaceableHandler that wraps an OrderListHandler2. That handler
 * advances pageIndex and builds or extends the adapter. Search and refresh reset both fields so
 * the list restarts at page 1. Loading waits until the views exist and the fragment is visible.
 * Tapping a row shows its remark in a confirm dialog.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import com.dalsatec.xlistview.XListView;

import net.dalsatec.R;
import net.dalsatec.entity.DalsaTecGoldReflected;

public class OrderListFragment extends BaseLazyFragment implements
		AdapterView.OnItemClickListener, XListViewListener {

	XListView listView;
	ProgressBar progressBar;

	Context context;

	/**
	 * Null makes the next successful page create a fresh adapter instead of appending.
	 */
	GoldReflectedListAdapter adapter = null;
	/**
	 * The next page to request. The handler increments it after each success, and search and
	 * refresh reset it to 1.
	 */
	int pageIndex = 1;

	private String queryKey;
	private String queryValue;

	/**
	 * search reassigns this to a handler carrying a new OrderListHandler2.
	 */
	private ReplaceableHandler handler = new ReplaceableHandler(new OrderListHandler2(this));

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(R.layout.listview_with_progress, container,
				false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		listView = (XListView) view.findViewById(R.id.listView);

		progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

		listView.setOnItemClickListener(this);
		listView.setPullLoadEnable(true);// 允许加载更多
		listView.setPullRefreshEnable(false);// 禁止下拉刷新
		listView.setXListViewListener(this);// 设置监听器

		// Marks the views ready so the visibility check in loadData can pass.
		loaded = true;
		loadData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		DalsaTecGoldReflected gold = (DalsaTecGoldReflected) parent
				.getItemAtPosition(position);
		ConfirmDialog dialog = new ConfirmDialog(getActivity(), true);
		dialog.show();
		// A null or empty remark shows the fallback text. The literal-first equals means a null
		// remark reaches the null check without throwing.
		if (!"".equals(gold.getRemark()) && gold.getRemark() != null) {
			dialog.setTitleAndMessage("备注", gold.getRemark());

		} else {
			dialog.setTitleAndMessage("备注", "暂无备注");
		}
		// The confirm button only closes the dialog.
		dialog.confirmButton.setOnClickListener(new DismissClickListener(this,
				dialog));
	}

	public void search(String queryKey, String queryValue) {
		this.queryKey = queryKey;
		this.queryValue = queryValue;
		adapter = null;
		pageIndex = 1;
		// Replaced before the task is created, so the search request reports to the new handler.
		handler = handler.replace(new OrderListHandler2(this));

		// The list stays hidden until the handler's success case shows it.
		progressBar.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);

		new GoldReflectedTask(getActivity(),
				handler, pageIndex, 3, queryKey, queryValue)
				.execute("http://www.shop.example/goodsOrderAction/getAllOrderList.do");
	}

	@Override
	public void onLoadMore() {
		// Requests the page the handler advanced to, and the kept adapter makes the rows append.
		new GoldReflectedTask(getActivity(),
				handler, pageIndex, 3, queryKey, queryValue)
				.execute("http://www.shop.example/goodsOrderAction/getAllOrderList.do");
	}

	@Override
	public void loadData() {
		// The first load runs once, without search terms, and clearing loaded stops later
		// visibility changes from repeating it.
		if (loaded && visibleToUser) {
			new GoldReflectedTask(getActivity(),
					handler, pageIndex, 3, null, null)
					.execute("http://www.shop.example/goodsOrderAction/getAllOrderList.do");
			loaded = false;
		}

	}

	@Override
	public void onRefresh() {
		// Restarts from page 1 with the current search terms, replacing the rows.
		pageIndex = 1;
		adapter = null;
		new GoldReflectedTask(getActivity(),
				handler, pageIndex, 3, queryKey, queryValue)
				.execute("http://www.shop.example/goodsOrderAction/getAllOrderList.do");

	}

	final void stopLoadingDelayed() {
		// Called by the handler on every message, and ends both pull indicators one second later.
		handler.postDelayed(new StopLoadRunnable(this), 1000);
	}
}
