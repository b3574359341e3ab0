/*
 * Lists scores orders page by page in an XListView, fetched by ScoresTask with "1" as its type and
 * applied by GoodsOrderListHandler. page and adapter are shared with that handler: a null adapter
 * makes the next result start a fresh list, otherwise rows are appended, and each result advances
 * page. search, onRefresh and the first loadData start at page 1, while onLoadMore asks for the
 * current page.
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

public class GoodsOrdersFragment extends BaseLazyFragment implements
        AdapterView.OnItemClickListener, XListViewListener {
    XListView listView;
    ScoresListAdapter adapter = null;
    ProgressBar progressBar;
    private String keyword;
    private String category;
    Context context;

    /**
     * Next page to request; starts at 1 and the handler increments it after each successful
     * result, so after the first page arrives it is 2.
     */
    int page = 1;
    private Handler handler = new Handler(new GoodsOrderListHandler(this));

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
    }

    // Inflates the order list layout
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater
                .inflate(R.layout.fragment_orders, container, false);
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
    }

    public void search(String keyword, String category) {
        this.keyword = keyword;
        this.category = category;
        // Dropping the adapter and resetting page makes the next result replace the old rows
        // instead of being appended.
        adapter = null;
        page = 1;
        progressBar.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        new ScoresTask(getActivity(), handler, "1", page, keyword, category).execute();
    }

    @Override
    public void onRefresh() {
        page = 1;
        // The old adapter stays on the list until the new result builds and sets a fresh one.
        adapter = null;
        new ScoresTask(getActivity(), handler, "1", page, keyword, category).execute();
    }

    @Override
    public void onLoadMore() {
        new ScoresTask(getActivity(), handler, "1", page, keyword, category).execute();
    }

    final void finishRefreshDelayed() {
        handler.postDelayed(new GoodsFinishRefreshTask(this), 1000);
    }

    @Override
    public void loadData() {
        if (loaded && visibleToUser) {
            // The first load sends no keyword or category; search later stores them for refresh
            // and load-more.
            new ScoresTask(getActivity(), handler, "1", page, null, null).execute();
            loaded = false;
        }
    }

}
