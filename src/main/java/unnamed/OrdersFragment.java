/*
 * Lists goods orders in an XListView, loaded in pages by OrderListTask2 with 1 as its fourth
 * argument and applied by OrderListHandler through a ReplaceableHandler. The handler reads and
 * writes page and adapter here: each result advances page, and a null adapter makes the next
 * result start a new list. Tapping a row opens an order detail screen chosen by its goods type.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import com.dalsatec.xlistview.XListView;

import net.dalsatec.activity.OrderInfo2Activity;
import net.dalsatec.activity.OrderInfoActivity;
import net.dalsatec.entity.DalsatecGoodsOrder;

public class OrdersFragment extends BaseLazyFragment implements
		AdapterView.OnItemClickListener, XListViewListener {
	XListView listView;
	OrderListAdapter adapter;
	ProgressBar progressBar;
	private String keyword;
	private String category;
	Context context;

	int page = 1;

	/**
	 * search swaps this for the value returned by replace; tasks started afterwards get the new
	 * one, and finishRefreshDelayed posts to whichever is current.
	 */
	private ReplaceableHandler handler = new ReplaceableHandler(new OrderListHandler(this));

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context = getActivity();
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
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(this);
		loaded = true;
		loadData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		DalsatecGoodsOrder order = (DalsatecGoodsOrder) parent
				.getItemAtPosition(position);
		// Concatenation turns the goods type into a string so it can be compared with "5" and sent
		// as an extra.
		String goodsType = order.getGoodsType() + "";

		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("orderId", "" + order.getId());
		bundle.putString("expressid", order.getExpressid());
		bundle.putString("goodsType", goodsType);
		bundle.putString("remark", order.getRemark());
		intent.putExtras(bundle);
		// Goods type 5 goes to OrderInfo2Activity; every other type goes to OrderInfoActivity.
		if ("5".equals(goodsType)) {
			intent.setClass(getActivity(), OrderInfo2Activity.class);
		} else {

			intent.setClass(getActivity(), OrderInfoActivity.class);
		}
		startActivity(intent);
	}

	public void search(String keyword, String category) {
		this.keyword = keyword;
		this.category = category;
		adapter = null;
		page = 1;
		// A fresh OrderListHandler is attached before the new request, and adapter and page were
		// cleared so the result replaces the rows.
		handler = handler.replace(new OrderListHandler(this));
		progressBar.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		new OrderListTask2(getActivity(), handler, page, 1, keyword, category).execute();
	}

	@Override
	public void onLoadMore() {
		// Requests the current page, which the handler has already advanced past the last loaded
		// one; after the first page, page is 2.
		new OrderListTask2(getActivity(), handler, page, 1, keyword, category).execute();
	}

	@Override
	public void loadData() {
		if (loaded && visibleToUser) {
			new OrderListTask2(getActivity(), handler, page, 1, null, null).execute();
			loaded = false;
		}
	}

	@Override
	public void onRefresh() {
		// Unlike search, this keeps the current handler and keyword/category, and the old rows
		// stay set until the new page arrives.
		page = 1;
		adapter = null;
		new OrderListTask2(getActivity(), handler, page, 1, keyword, category).execute();
	}

	final void finishRefreshDelayed() {
		handler.postDelayed(new FinishRefreshTask(this), 1000);
	}
}
