/*
 * Handles the lock screen's two slide outcomes and then closes the screen. For lockTypeOne, it
 * awards points for the lock ad when its time window has expired and records the time in
 * preferences. For lockTypeTwo, it awards points once per ad and remembers the ad's id. It then
 * opens either the share view or the ad's web page, depending on the slider's target.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import net.dalsatec.activity.LockActivity;
import net.dalsatec.view.SliderRelativeLayout;

public class LockHandler extends Handler {
	
	final LockActivity activity;
	
	public LockHandler(LockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (LockActivity.lockTypeOne == msg.what) {
			if (LockActivity.getLockInfo(activity) != null) {
				if (LockActivity.isAdTimeExpired(activity)) {
					PreferenceStore.getInstance(activity).putLong("lockADSpaceTime", System.currentTimeMillis());
					// The award time is saved to preferences before the points task starts.
					new ScoresAddTask(activity, LockActivity.getLockInfo(activity).getLockid(), 2, 5).execute();
				}
			}
			activity.finish();
		}else if(LockActivity.lockTypeTwo == msg.what){
			if (LockActivity.getLockInfo(activity) != null) {
				if (!LockActivity.isAdWatched(activity)) {
					// Storing this lock id as the last ad marks it as watched before the points
					// task starts.
					PreferenceStore.getInstance(activity).putString("lastLockAD", LockActivity.getLockInfo(activity).getLockid()+"");
					new ScoresAddTask(activity, LockActivity.getLockInfo(activity).getLockid(), 1,10).execute();
				}
				// slideTarget is a static field on the slider view; value 2 selects sharing, and
				// any other value opens the ad's page.
				if (SliderRelativeLayout.slideTarget == 2) {
					LockActivity.showShare(activity, LockActivity.getLockInfo(activity));
				}else {
					IntentUtil.openWebPage(activity, LockActivity.getLockInfo(activity).getLocktitle(), LockActivity.getLockInfo(activity).getUrl(), 2);
				}
			} else {
				// With no lock info, a fixed example page opens instead.
				IntentUtil.openWebPage(activity, "示例", "http://www.app.example", 2);
			}
			activity.finish();
		}
	}

}
