/*
 * Shows a paged list of money records in an XListView with pull-to-load on and pull-to-refresh
 * off. Each request goes through MoneyListTask with the current pageIndex and filter.
 * PagedListFragmentHandler advances pageIndex, builds or extends recordAdapter and stops the
 * loading indicators one second later. loadFiltered and onRefresh restart from page 1 by dropping
 * the adapter.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import com.dalsatec.xlistview.XListView;

import net.dalsatec.R;

public class PagedListFragment extends BaseLazyFragment implements AdapterView.OnItemClickListener, LoadMoreListener, XListViewListener {
	XListView listView;
	ProgressBar progressBar;
	private String filterKey;
	private String filterValue;
	MoneyRecordAdapter recordAdapter = null;
	/**
	 * The next page to request. It starts at 1 and is raised by the handler after each successful
	 * page.
	 */
	int pageIndex = 1;
	Context context;
	private Handler handler = new Handler(new PagedListFragmentHandler(this));

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.common_listview, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		listView = (XListView) view.findViewById(R.id.listview);
		progressBar = (ProgressBar) view.findViewById(R.id.pbLoading);
		listView.setOnItemClickListener(this);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(this);
		// Marks the view ready, so loadData runs once this and visibleToUser are both true.
		this.loaded = true;
		loadData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	public void loadFiltered(String year, String month) {
		filterKey = year;
		filterValue = month;
		// Dropping the adapter makes the next reply create a new one instead of appending to the
		// old filter's records.
		recordAdapter = null;
		pageIndex = 1;
		progressBar.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		new MoneyListTask(getActivity(), handler, pageIndex, 1, year, month).execute();
	}

	@Override
	public void onLoadMore() {
		// Uses the page after the last loaded one and the filter last given to loadFiltered, which
		// stays null until that is called.
		new MoneyListTask(getActivity(), handler, pageIndex, 1, filterKey, filterValue).execute();
	}

	@Override
	public void onRefresh() {
		pageIndex = 1;
		recordAdapter = null;
		new MoneyListTask(getActivity(), handler, pageIndex, 1, filterKey, filterValue).execute();

	}

	public void stopRefreshingDelayed() {
		handler.postDelayed(new StopLoadingRunnable(this), 1000);
	}

	@Override
	public void loadData() {
		if (loaded && visibleToUser) {
			new MoneyListTask(getActivity(), handler, pageIndex, 1, null, null).execute();
			// Cleared so the unfiltered first page is requested only once per view.
			loaded = false;
		}
	}
}
