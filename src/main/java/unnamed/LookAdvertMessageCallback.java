/*
 * Receives advert list results for the advert screen. For what 1 it stores the list in the
 * activity and, on the first arrival only, creates and attaches the adapter.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import net.dalsatec.activity.LookAdvertActivity;

public class LookAdvertMessageCallback implements Handler.Callback {
	
	final LookAdvertActivity activity;

	public LookAdvertMessageCallback(LookAdvertActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			LookAdvertActivity.setAdverts(activity, (List) msg.obj);
			// Later lists replace the stored data, but the existing adapter is kept, not rebuilt.
			if (LookAdvertActivity.getAdvertAdapter(activity) == null) {
				LookAdvertActivity.setAdvertAdapter(activity, new AdvertisingListAdapter(activity, LookAdvertActivity.getAdvertData(activity)));
				LookAdvertActivity.getAdvertList(activity).setAdapter(LookAdvertActivity.getAdvertAdapter(activity));
			} 
			break;
		default:
			break;
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}

}
