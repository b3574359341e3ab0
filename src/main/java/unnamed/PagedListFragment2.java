/*
 * Pages through money-detail rows from MoneyDetailTask in an XListView, with PagedListHandler
 * applying each result to the shared pageNumber, adapter and views. The first page loads lazily
 * once the view exists and the fragment is visible. Load-more and refresh each wait two seconds
 * through the handler, in LoadMoreTask and RefreshTask, before requesting. Unlike the order lists,
 * finishLoading stops the pull indicators at once.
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

public class PagedListFragment2 extends BaseLazyFragment
        implements AdapterView.OnItemClickListener, LoadMoreListener, XListViewListener {

    /**
     * Assigned in onActivityCreated from getActivity() and passed to every MoneyDetailTask and to
     * the adapter.
     */
    Context context;
    XListView listView;
    ProgressBar progressBar;
    MoneyListAdapter adapter = null;
    int pageNumber = 1;
    String sortKey;
    String sortValue;
    Handler handler;

    public PagedListFragment2() {
        this.handler = new Handler(new PagedListHandler(this));
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        this.context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(2130903157, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        this.listView = (XListView) view.findViewById(R.id.listView);
        this.progressBar = (ProgressBar) view.findViewById(R.id.loadingBar);
        this.listView.setOnItemClickListener(this);
        this.listView.setPullLoadEnable(true);
        this.listView.setPullRefreshEnable(false);
        this.listView.setXListViewListener(this);
        this.loaded = true;
        loadData();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    }

    @Override
    public void onLoadMore() {
        // The delay runs on the handler's thread; LoadMoreTask then requests pageNumber.
        this.handler.postDelayed(new LoadMoreTask(this), 2000);
    }

    public void finishLoading() {
        this.listView.stopRefresh();
        this.listView.stopLoadMore();
    }

    @Override
    public void loadData() {
        if (this.visibleToUser && this.loaded) {
            new MoneyDetailTask(this.context, this.handler, 2, this.pageNumber).execute(new Void[0]);
            // Cleared so only one first-page request starts per created view.
            this.loaded = false;
        }
    }

    @Override
    public void onRefresh() {
        this.pageNumber = 1;
        // Cleared now so the delayed request's result rebuilds the list from page 1.
        this.adapter = null;
        this.handler.postDelayed(new RefreshTask(this), 2000);
    }
}
