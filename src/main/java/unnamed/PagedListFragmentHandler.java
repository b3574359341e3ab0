/*
 * Applies MoneyListTask replies to PagedListFragment: what 1 adds a page of records, and what 2
 * hides both the progress bar and the list. Every message, whatever its code, schedules the
 * indicators to stop after one second.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

class PagedListFragmentHandler implements Handler.Callback {
	final PagedListFragment fragment;

	PagedListFragmentHandler(PagedListFragment fragment) {
		this.fragment = fragment;
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean handleMessage(Message msg) {
		fragment.stopRefreshingDelayed();
		switch (msg.what) {
		case 1:
			fragment.progressBar.setVisibility(View.GONE);
			fragment.listView.setVisibility(View.VISIBLE);
			fragment.pageIndex++;

			List moneyRecords = (List) msg.obj;
			if (moneyRecords == null) {
				moneyRecords = new ArrayList();
			}

			if (fragment.recordAdapter == null) {
				fragment.recordAdapter = new MoneyRecordAdapter(fragment.context, moneyRecords);
				fragment.listView.setAdapter(fragment.recordAdapter);
			} else {
				fragment.recordAdapter.addRecords(moneyRecords);
			}

			// A page shorter than 10 ends pull-to-load. For example, 7 records disable it, while
			// exactly 10 keep it on.
			if (moneyRecords.size() < 10) {
				fragment.listView.setPullLoadEnable(false);
			} else {
				fragment.listView.setPullLoadEnable(true);
			}
			break;
		case 2:
			fragment.progressBar.setVisibility(View.GONE);
			fragment.listView.setVisibility(View.GONE);
			break;
		}
		return false;
	}
}
