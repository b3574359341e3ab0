/*
 * Shows a paged scores list. Pages are fetched by ScoresTask with the fixed kind "2", and results
 * come back through a ReplaceableHandler that wraps a SecondOrderListHandler. That handler
 * advances pageIndex and builds or extends the adapter. Search and refresh reset both fields to
 * restart the list. Loading waits until onViewCreated has bound the views and the fragment is
 * visible.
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

public class SecondOrderListFragment extends BaseLazyFragment implements
		AdapterView.OnItemClickListener, XListViewListener {

	XListView listView;
	ProgressBar progressBar;
	Context context;

	/**
	 * Null makes the next successful page create a new adapter instead of appending.
	 */
	ScoresListAdapter adapter = null;
	/**
	 * The next page to request. The handler increments it after each success, and search and
	 * refresh reset it to 1.
	 */
	int pageIndex = 1;

	private String queryKey;
	private String queryValue;

	/**
	 * search reassigns this to a handler carrying a fresh SecondOrderListHandler.
	 */
	private ReplaceableHandler handler = new ReplaceableHandler(new SecondOrderListHandler(this));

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

		// Marks the views ready so loadData can run.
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
		// Swapped before the task is built, so this search reports to the new handler.
		handler = handler.replace(new SecondOrderListHandler(this));

		// The list stays hidden until the handler's success case shows it.
		progressBar.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);

		new ScoresTask(getActivity(), handler,
				"2", pageIndex, queryKey, queryValue).execute();
	}

	@Override
	public void onRefresh() {
		// Restarts at page 1 with the current search terms, replacing the rows.
		pageIndex = 1;
		adapter = null;
		new ScoresTask(getActivity(), handler,
				"2", pageIndex, queryKey, queryValue).execute();
	}

	@Override
	public void onLoadMore() {
		// Requests the page the handler advanced to, and the kept adapter appends the result.
		new ScoresTask(getActivity(), handler,
				"2", pageIndex, queryKey, queryValue).execute();
	}

	final void stopLoadingDelayed() {
		// Called by the handler on every message, and ends both pull indicators one second later.
		handler.postDelayed(new SecondStopLoadRunnable(this), 1000);
	}

	@Override
	public void loadData() {
		// Loads once without search terms, and clears loaded so later visibility changes do not
		// repeat it.
		if (loaded && visibleToUser) {
			new ScoresTask(getActivity(), handler,
					"2", pageIndex, null, null).execute();
			loaded = false;
		}
	}
}
