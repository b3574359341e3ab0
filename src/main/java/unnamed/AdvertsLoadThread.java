/*
 * Loads adverts off the main thread. A stored list is posted to the activity's load handler as
 * what 1; otherwise an AdvertTask fetches from the server and is given that handler.
 */
package unnamed;

import java.util.List;

import net.dalsatec.activity.AdvertsActivity;
import net.dalsatec.entity.DalsaTecAdvert;

public class AdvertsLoadThread extends Thread {
	final AdvertsActivity activity;

	public AdvertsLoadThread(AdvertsActivity activity) {
		this.activity = activity;
	}

	public void run() {
		AdvertDao advertDao = new AdvertDao(activity);
		List<DalsaTecAdvert> advertList = advertDao.getAdverts();
		// A null or empty stored list, or a requested refresh, forces the server fetch.
		if ((advertList == null) || (advertList.size() <= 0)
				|| (AdvertsActivity.isRefreshing(activity))) {
			AdvertTask task = new AdvertTask(activity,
					AdvertsActivity.getLoadHandler(activity));
			String[] params = { "http://www.appserver.example/advertisingAction/getAllAdvertising.do" };
			task.execute(params);
		} else {
			AdvertsActivity.getLoadHandler(activity).sendMessage(
					AdvertsActivity.getLoadHandler(activity).obtainMessage(1,
							advertList));
		}
		AdvertsActivity.setRefreshing(activity, false);
	}
}
