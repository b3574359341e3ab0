/*
 * Handles the messages of PagedListFragment2's MoneyDetailTask requests on the fragment's handler
 * thread, reading and replacing the fragment's package-private views, adapter and page counter.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Applies MoneyDetailTask results to the fragment; only what == 1 changes the list or the page
 * counter.
 */
class PagedListHandler implements Handler.Callback {
    private final PagedListFragment2 paged;

    PagedListHandler(PagedListFragment2 paged) {
        this.paged = paged;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Called first for every message, so the pull indicators stop immediately on success and
        // failure alike.
        this.paged.finishLoading();
        switch (msg.what) {
            case 1:
                PagedListFragment2 pagedListFragment2 = this.paged;
                pagedListFragment2.pageNumber += 1;
                this.paged.progressBar.setVisibility(View.GONE);
                this.paged.listView.setVisibility(View.VISIBLE);
                List moneyList = (List) msg.obj;
                if (moneyList == null) {
                    moneyList = new ArrayList();
                }
                // A page under 10 rows, such as 4, or a null list taken as empty, turns load-more
                // off; nothing in this handler turns it back on.
                if (moneyList.size() < 10) {
                    this.paged.listView.setPullLoadEnable(false);
                }
                // A null adapter, on first load or after onRefresh, means this page becomes a new
                // MoneyListAdapter; otherwise rows are appended with addMoney.
                if (this.paged.adapter == null) {
                    this.paged.adapter = new MoneyListAdapter(this.paged.context, moneyList);
                    this.paged.listView.setAdapter(this.paged.adapter);
                    break;
                }
                this.paged.adapter.addMoney(moneyList);
                break;
            case 2:
                // A page that failed to load: the list shows again, and load-more asks for it.
                this.paged.progressBar.setVisibility(View.GONE);
                this.paged.listView.setVisibility(View.VISIBLE);
                break;
        }
        return false;
    }
}
