/*
 * Runnable that stops both the refresh and the load-more animations on the adverts list view.
 */
package unnamed;

import net.dalsatec.activity.MyAdvertsActivity;

public class MyAdvertsRefresher implements Runnable {
	final MyAdvertsActivity activity;
	
	public MyAdvertsRefresher(MyAdvertsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		MyAdvertsActivity.getListView(activity).stopRefresh();
		MyAdvertsActivity.getListView(activity).stopLoadMore();
	}
}
