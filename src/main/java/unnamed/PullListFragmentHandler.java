package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

class PullListFragmentHandler implements Handler.Callback {
	final PullListFragment fragment;

	PullListFragmentHandler(PullListFragment fragment) {
		this.fragment = fragment;
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean handleMessage(Message msg) {
		// The indicators are stopped on every message. Only what 1 changes the list or the page index.
		fragment.stopRefreshing();
		switch (msg.what) {
		case 1:
			fragment.pageIndex++;
			fragment.progressBar.setVisibility(View.GONE);
			fragment.listView.setVisibility(View.VISIBLE);

			List items = (List) msg.obj;
			if (items == null) {
				items = new ArrayList();
			}

			// Fewer than 10 items disables load-more; nothing in this handler re-enables it.
			if (items.size() < 10) {
				fragment.listView.setPullLoadEnable(false);
			}

			if (fragment.adapter == null) {
				fragment.adapter = new MoneyListAdapter(fragment.context, items);
				fragment.listView.setAdapter(fragment.adapter);
			} else {
				fragment.adapter.addMoney(items);
			}
			break;
		case 2:
			// A page that failed to load: the list shows again, and load-more asks for it.
			fragment.progressBar.setVisibility(View.GONE);
			fragment.listView.setVisibility(View.VISIBLE);
			break;
		}
		return false;
	}
}
