/*
 * Shows a paged list of order dates with day, month and total summaries above it. Pages come from
 * GoodsOrderListTask2 with type 3, and results go to a plain Handler wrapping an
 * OrderSummaryHandler. That handler advances pageIndex, fills the summary texts and builds or
 * extends the adapter. Search and refresh reset adapter and page to restart the list. Loading
 * waits until onViewCreated has bound every view and the fragment is visible.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalsatec.xlistview.XListView;

import net.dalsatec.R;

public class OrderSummaryFragment extends BaseLazyFragment implements
		AdapterView.OnItemClickListener, LoadMoreListener, XListViewListener {

	XListView listView;
	ProgressBar progressBar;
	LinearLayout summaryLayout;
	TextView dayText;
	TextView monthText;
	TextView totalText;

	Context context;

	/**
	 * Null makes the next successful page replace the rows instead of appending.
	 */
	OrderDateListAdapter adapter ;
	/**
	 * The next page to request. The handler increments it after each success, and search and
	 * refresh reset it to 1.
	 */
	int pageIndex = 1;

	private String queryKey;
	private String queryValue;

	/**
	 * Unlike the sibling list fragments, this handler is never swapped, so search results and
	 * earlier requests both reach the same callback.
	 */
	private Handler handler = new Handler(new OrderSummaryHandler(this));

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(R.layout.summary_listview_with_progress,
				container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		listView = (XListView) view.findViewById(R.id.summaryListView);

		progressBar = (ProgressBar) view.findViewById(R.id.summaryProgressBar);

		summaryLayout = (LinearLayout) view.findViewById(R.id.summaryLayout);

		dayText = (TextView) view.findViewById(R.id.dayText);

		monthText = (TextView) view.findViewById(R.id.monthText);

		totalText = (TextView) view.findViewById(R.id.totalText);

		listView.setOnItemClickListener(this);
		listView.setPullLoadEnable(true);// 允许加载更多
		listView.setPullRefreshEnable(false);// 禁止下拉刷新
		listView.setXListViewListener(this);// 设置监听器

		// Marks the views ready so loadData can pass its check.
		loaded = true;
		loadData();
	}

	/**
	 * Rows have no click action.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	public void search(String queryKey, String queryValue) {
		this.queryKey = queryKey;
		this.queryValue = queryValue;
		adapter = null;
		pageIndex = 1;

		// The list and the summary stay hidden until the handler's success case shows them again.
		progressBar.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		summaryLayout.setVisibility(View.GONE);
		// Starts from page 1 with the new search terms.
		new GoodsOrderListTask2(getActivity(), handler, pageIndex, 3,
				queryKey, queryValue).execute();
	}

	@Override
	public void onLoadMore() {
		// Requests the page the handler already advanced to, and the kept adapter makes the result
		// append.
		new GoodsOrderListTask2(getActivity(), handler, pageIndex, 3, queryKey,
				queryValue).execute();
	}

	@Override
	public void loadData() {
		// Loads once, without search terms, and clears loaded so visibility changes do not repeat
		// it.
		if (loaded && visibleToUser) {
			new GoodsOrderListTask2(getActivity(), handler, pageIndex, 3, null, null)
					.execute();
			loaded = false;
		}
	}

	@Override
	public void onRefresh() {
		// Restarts at page 1 with the current search terms.
		pageIndex = 1;
		adapter = null;
		new GoodsOrderListTask2(getActivity(), handler, pageIndex, 3, queryKey,
				queryValue).execute();
	}

	public void stopLoadingDelayed() {
		// Called by the handler on every message, and stops both pull indicators after one second.
		handler.postDelayed(new SummaryStopLoadRunnable(this), 1000);
	}
}
