/*
 * Shows a paged list of goods-order earnings with day, month and total gold figures. Every load
 * starts a GoodsOrderListTask2 that reports back through the handler. GoodsOrderMessageHandler
 * then grows the list and advances pageIndex, while the fragment itself only resets state and
 * starts tasks. A new date range or a refresh clears orderAdapter and pageIndex, so the next reply
 * builds a fresh adapter instead of appending.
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
 * 订单收益记录模块
 */
public class GoodsOrderFragment extends BaseLazyFragment implements AdapterView.OnItemClickListener,LoadMoreListener,XListViewListener{
	Context context;
	XListView merchantListView;
	ProgressBar progressBar;
	LinearLayout statsLayout;
	/**
	 * Next page to request. It starts at 1 and is incremented by the message handler after each
	 * successful page, not here.
	 */
	int pageIndex = 1;
	OrderDateListAdapter orderAdapter;
	TextView dayGoldText;
	TextView monthGoldText;
	TextView totalGoldText;
	private String startDate;
	private String endDate;
	private Handler handler = new Handler(new GoodsOrderMessageHandler(this));
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_goods_order, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		merchantListView = (XListView)view.findViewById(R.id.lv_entity);
		progressBar = (ProgressBar)view.findViewById(R.id.progress);
		statsLayout = (LinearLayout)view.findViewById(R.id.lyt_stats);
		dayGoldText = (TextView)view.findViewById(R.id.tv_day_gold);
		monthGoldText = (TextView)view.findViewById(R.id.tv_month_gold);
		totalGoldText = (TextView)view.findViewById(R.id.tv_total_gold);
		merchantListView.setOnItemClickListener(this);
		merchantListView.setPullLoadEnable(true);
		merchantListView.setPullRefreshEnable(false);
		merchantListView.setXListViewListener(this);

		// loaded marks the view as ready. loadData fires only when the fragment is also visible,
		// and it clears the flag so the first page is fetched once.
		loaded = true;
		loadData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
	}

	public void loadOrders(String start,String end){
		startDate = start;
		endDate = end;
		// Nulling the adapter makes the handler replace the list instead of appending to the
		// previous range's rows.
		orderAdapter = null;
		pageIndex = 1;
		progressBar.setVisibility(View.VISIBLE);
		merchantListView.setVisibility(View.GONE);
		statsLayout.setVisibility(View.GONE);
		new GoodsOrderListTask2(getActivity(), handler, pageIndex, 1, start, end).execute();
	}
	
	@Override
	public void onLoadMore() {
		// Reuses the current range and pageIndex, which the handler has already advanced past the
		// last page shown.
		new GoodsOrderListTask2(getActivity(), handler, pageIndex, 1, startDate, endDate).execute();
	}

	@Override
	public void loadData() {
		if (loaded && visibleToUser) {
			// The first lazy load passes null dates, so no range is set until loadOrders is
			// called.
			new GoodsOrderListTask2(getActivity(), handler, pageIndex, 1, null, null).execute();
			loaded = false;
		}
	}
	@Override
	public void onRefresh() {
		pageIndex = 1;
		orderAdapter = null;
		new GoodsOrderListTask2(getActivity(), handler, pageIndex, 1, startDate, endDate).execute();
	}

	public void stopRefreshDelayed(){
		// Ends the list's refresh and load-more indicators one second later, on the handler's
		// thread.
		handler.postDelayed(new GoodsOrderRefreshRunnable(this), 1000);
	}
}
