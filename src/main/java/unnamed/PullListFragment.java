/*
 * Shows money detail records in an XListView, loading pages through MoneyDetailTask. The first
 * page is requested once the view exists and the fragment is visible. Later pulls run through
 * LoadMoreRunnable or RefreshRunnable2 two seconds after the gesture. PullListFragmentHandler
 * raises pageIndex and builds or extends adapter.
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

public class PullListFragment extends BaseLazyFragment implements AdapterView.OnItemClickListener, LoadMoreListener, XListViewListener {
	XListView listView;
	ProgressBar progressBar;
	String filterKey, filterValue;
	MoneyListAdapter adapter = null;
	int pageIndex = 1;
	Context context;
	Handler handler = new Handler(new PullListFragmentHandler(this));

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context = this.getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.common_listview_1, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		listView = (XListView) view.findViewById(R.id.listview);
		progressBar = (ProgressBar) view.findViewById(R.id.pbLoading);
		listView.setOnItemClickListener(this);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(this);
		this.loaded = true;
		loadData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// no action
	}

	@Override
	public void onLoadMore() {
		// pageIndex was already raised by the previous reply, so this asks for the next page.
		handler.postDelayed(new LoadMoreRunnable(this), 2000);
	}

	@Override
	public void onRefresh() {
		pageIndex = 1;
		// Cleared now so the reply for page 1 builds a fresh adapter instead of appending.
		adapter = null;
		handler.postDelayed(new RefreshRunnable2(this), 2000);
	}

	public void stopRefreshing() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	public void loadData() {
		if (visibleToUser && loaded) {
			// This first request passes no filter arguments.
			new MoneyDetailTask(context, handler, 1, pageIndex).execute();
			loaded = false;
		}
	}
}
