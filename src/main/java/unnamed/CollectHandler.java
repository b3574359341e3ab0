/*
 * Shows the collected items list. On what 1 it stores the list from msg.obj, binds a new
 * CollectAdapter to it and leaves pull-to-load turned off.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import net.dalsatec.activity.CollectActivity;

public class CollectHandler extends Handler {
	final CollectActivity activity;

	public CollectHandler(CollectActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		// refreshLater runs for every message, including what values with no case.
		activity.refreshLater();
		switch (msg.what) {
		case 1:
			CollectActivity.setCollectList(activity,
					(List) msg.obj);
			CollectActivity.setCollectAdapter(activity, new CollectAdapter(
					activity, CollectActivity.getCollectList(activity)));
			CollectActivity.getListView(activity).setAdapter(
					CollectActivity.getCollectAdapter(activity));
			if (CollectActivity.getCollectList(activity).size() < 10) {
				CollectActivity.getListView(activity).setPullLoadEnable(false);
			} else {
				CollectActivity.getListView(activity).setPullLoadEnable(false);
			}
			break;
		}
	}
}
