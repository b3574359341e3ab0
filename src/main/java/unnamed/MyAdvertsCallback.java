/*
 * Callback for the adverts list. What 1 advances the page, ends the loading state, turns load-more
 * on or off by page size, and creates or extends the adapter. What 2 only ends the loading state.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import net.dalsatec.activity.MyAdvertsActivity;

public class MyAdvertsCallback implements Handler.Callback {
	final MyAdvertsActivity activity;
	
	public MyAdvertsCallback(MyAdvertsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			MyAdvertsActivity.setPage(activity, MyAdvertsActivity.getPage(activity) + 1);
			
			activity.stopLoadDelayed();
			List advertisings = (List) msg.obj;
			// Fewer than 10 adverts marks the last page and disables pull-to-load. msg.obj must be
			// non-null here because size() is called on it directly.
			if (advertisings.size() < 10) {
				MyAdvertsActivity.getListView(activity).setPullLoadEnable(false);
			} else {
				MyAdvertsActivity.getListView(activity).setPullLoadEnable(true);
			}
			
			if (MyAdvertsActivity.getAdapter(activity) == null) {
				MyAdvertsActivity.setAdapter(activity, new AdvertisingAdapter(activity, advertisings));
				MyAdvertsActivity.getListView(activity).setAdapter(MyAdvertsActivity.getAdapter(activity));
			} else {
				MyAdvertsActivity.getAdapter(activity).addAdvertisings(advertisings);
			}
			
			break;
		case 2:
			// A page that failed to load: load-more asks for it again.
			activity.stopLoadDelayed();
			break;
		}
		// Returning false marks the message as not consumed, so the Handler's own handleMessage
		// also runs after this callback.
		return false;
	}
}
