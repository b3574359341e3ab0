/*
 * On what 1, shows the loaded advert list: it hides the progress bar, shows the refresh button,
 * stores the list on the activity and binds a new AdvertAdapter to it.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

import net.dalsatec.activity.AdvertsActivity;
import net.dalsatec.entity.DalsaTecAdvert;

public class AdvertsListHandler extends Handler {
	final AdvertsActivity activity;

	public AdvertsListHandler(AdvertsActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			AdvertsActivity.getProgressBar(activity).setVisibility(View.GONE);
			AdvertsActivity.getRefreshButton(activity).setVisibility(View.VISIBLE);
			// msg.obj must be a List of DalsaTecAdvert; other what values are ignored.
			AdvertsActivity.setAdverts(activity, (List<DalsaTecAdvert>) msg.obj);
			AdvertAdapter adapter = new AdvertAdapter(activity,
					AdvertsActivity.getAdverts(activity));
			AdvertsActivity.getAdvertList(activity).setAdapter(adapter);
			break;
		}
	}
}
