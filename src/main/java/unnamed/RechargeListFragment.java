/*
 * Paged list of recharge records. Each fetch is an OrderListTask that reports to a
 * ReplaceableHandler, whose RechargeListCallback writes pageIndex, adapter and the views held in
 * package-visible fields here. Tapping a row shows that record's remark in a ConfirmDialog. search
 * and onRefresh reset the page and adapter so the next result starts a new list.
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

import net.dalsatec.entity.DalsaTecCz;

/**
 * 充值记录
 */
public class RechargeListFragment extends BaseLazyFragment implements
		AdapterView.OnItemClickListener, XListViewListener {

	XListView listView;
	ProgressBar progressBar;
	RechargeAdapter adapter = null;

	Context context;
	int pageIndex = 1;

	/*
	 * 重要：只可以在UI线程中新建handler，否则会抛出Can't create handler inside thread that
	 * has not called Looper.prepare()”的异常。
	 */
	private ReplaceableHandler handler = new ReplaceableHandler(new RechargeListCallback(this));

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_order_list, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle state) {
		listView = (XListView) view.findViewById(R.id.listview);
		progressBar = (ProgressBar) view.findViewById(R.id.progressbar);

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
		DalsaTecCz huSe = (DalsaTecCz) parent.getItemAtPosition(position);

		ConfirmDialog dialog = new ConfirmDialog(getActivity(), true);
		dialog.show();
		// An empty or null remark both show the "暂无备注" placeholder.
		if ("".equals(huSe.getRemark()) || huSe.getRemark() == null) {
			dialog.setTitleAndMessage("备注", "暂无备注");
		} else {
			dialog.setTitleAndMessage("备注", huSe.getRemark());
		}
		// The confirm button only dismisses the dialog.
		dialog.confirmButton
				.setOnClickListener(new DismissDialogListener2(this, dialog));
	}

	private String keyword;
	private String searchType;

	public void search(String name, String searchType) {
		keyword = name;
		this.searchType = searchType;
		adapter = null;
		pageIndex = 1;
		// search swaps in the handler returned by replace, wired to a fresh callback; the task and
		// later stop-refresh posts use that new handler.
		handler = handler.replace(new RechargeListCallback(this));
		progressBar.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		OrderListTask task = new OrderListTask(getActivity(), handler, pageIndex,
				2, name, searchType);
		task.execute();
	}

	@Override
	public void onLoadMore() {
		// Assumes a page has already built the adapter since the last search or refresh.
		adapter.notifyDataSetChanged();
		OrderListTask task = new OrderListTask(getActivity(), handler, pageIndex,
				2, keyword, searchType);
		task.execute();
	}

	@Override
	public void loadData() {
		if (loaded && visibleToUser) {
			// The first load is unfiltered; clearing loaded stops it from running again.
			OrderListTask task = new OrderListTask(getActivity(), handler, pageIndex,
					2, null, null);
			task.execute();
			loaded = false;
		}
	}

	@Override
	public void onRefresh() {
		// 下拉刷新，从第一页重新读取
		pageIndex = 1;
		adapter = null;
		// Unlike load-more, refresh passes no keyword or type, so it reloads from page 1 without
		// the active search filter.
		OrderListTask task = new OrderListTask(getActivity(), handler, pageIndex,
				2, null, null);
		task.execute();
	}

	final void scheduleStopRefresh() {
		// Stops the pull indicators one second after each result message.
		handler.postDelayed(new RechargeStopRefreshRunnable(this),1000L);
	}

}
