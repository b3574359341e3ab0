/*
 * Shows a paged list of gold orders with today, month and total gold figures above it. Each fetch
 * is a GoodsOrderListTask2 given the handler, and GoldOrderCallback then fills the adapter and
 * views held in package-visible fields here. pageIndex and adapter form shared state: the callback
 * advances the page and appends rows, while search and onRefresh reset both so the next result
 * starts a new list. The first fetch waits until the view exists and the page is visible.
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

/**
 * 金币列表页面
 * 
 */
public class GoldOrderListFragment extends BaseLazyFragment implements
		AdapterView.OnItemClickListener, LoadMoreListener, XListViewListener {

	XListView listView;
	ProgressBar progressBar;
	OrderDateListAdapter adapter;
	// 统计信息布局
	LinearLayout emptyLayout;
	// 今日金币
	TextView dayGoldText;
	// 本月金币
	TextView monthGoldText;
	// 总金币
	TextView totalGoldText;

	Context context;

	/**
	 * Next page to request; only the callback advances it, after a page arrives.
	 */
	int pageIndex = 1;

	/*
	 * 重要：只可以在UI线程中新建handler，否则会抛出Can't create handler inside thread that
	 * has not called Looper.prepare()”的异常。
	 */
	private Handler handler = new Handler(new GoldOrderCallback(this));

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_statistics, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle state) {
		listView = (XListView) view.findViewById(R.id.order_list_listview);
		progressBar = (ProgressBar) view.findViewById(R.id.list_progressBar);
		emptyLayout = (LinearLayout) view
				.findViewById(R.id.layout_orders_statistic);
		dayGoldText = (TextView) view
				.findViewById(R.id.order_statistic_text_today_gold);
		monthGoldText = (TextView) view
				.findViewById(R.id.order_statistic_text_month_gold);
		totalGoldText = (TextView) view
				.findViewById(R.id.order_statistic_text_total_gold);
		listView.setOnItemClickListener(this);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(this);
		// Marks the views as ready; loadData still fetches only when visibleToUser is also true,
		// otherwise the first load waits.
		loaded = true;
		loadData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	private String keyword;
	private String searchType;

	public void search(String name, String searchType) {
		keyword = name;
		this.searchType = searchType;
		// With no adapter, the callback replaces the list instead of appending, and the progress
		// bar stays up until a result arrives.
		adapter = null;
		pageIndex = 1;
		progressBar.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.GONE);
		GoodsOrderListTask2 task = new GoodsOrderListTask2(getActivity(), handler,
				pageIndex, 2, name, searchType);
		task.execute();
	}

	@Override
	public void onLoadMore() {
		// Reuses the stored keyword and type, so load-more continues the current search at the
		// page the callback last advanced to.
		GoodsOrderListTask2 task = new GoodsOrderListTask2(getActivity(), handler, pageIndex,
				2, keyword, searchType);
		task.execute();
	}

	@Override
	public void loadData() {
		if (loaded && visibleToUser) {
			GoodsOrderListTask2 task = new GoodsOrderListTask2(getActivity(), handler,
					pageIndex, 2, null, null);
			task.execute();
			loaded = false;
		}
	}

	@Override
	public void onRefresh() {
		// 下拉刷新，从第一页重新读取
		pageIndex = 1;
		// Keeps the current keyword and search type, so a refresh restarts the active search from
		// page 1.
		adapter = null;
		GoodsOrderListTask2 task = new GoodsOrderListTask2(getActivity(), handler, pageIndex,
				2, keyword, searchType);
		task.execute();
	}

	public void scheduleStopRefresh() {
		// The indicators stop one second after each result message.
		handler.postDelayed(new GoldOrderStopRefreshRunnable(this),
				1000L);
	}

}
