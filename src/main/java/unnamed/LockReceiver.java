/*
 * Handles broadcasts for a LockService instance. When the screen turns off and the "lockADSwitch"
 * preference is on, it disables the system keyguard through the service's static accessors and
 * starts the service's lock activity. Only the screen-off action leads to any effect.
 */
package unnamed;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import net.dalsatec.service.LockService;

public class LockReceiver extends BroadcastReceiver{
	
	final LockService service;
	
	public LockReceiver(LockService service)
	{
		this.service = service;
	}

	public void onReceive(Context $context, Intent $intent) {
		// Calls must not bring up the lock screen
		boolean mobLock = false;
		String action = $intent.getAction();
		if(Intent.ACTION_NEW_OUTGOING_CALL.equals(action) ||
				TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(action))
			mobLock = true;
		
		// Defaults to false, so nothing happens until the preference has been switched on.
		boolean isInstalled = PreferenceStore.getInstance($context).getBoolean("lockADSwitch", false);
		if (action.equals(Intent.ACTION_SCREEN_OFF)) {
			if (isInstalled && mobLock == false) {
				// The keyguard manager and lock are stored on the service so the same lock object
				// can be reused through its accessors.
				LockService.setKeyguardManager(service, (KeyguardManager)$context.getSystemService(Context.KEYGUARD_SERVICE));
				LockService.setKeyguardLock(service, LockService.getKeyguardManager(service).newKeyguardLock("ScreenLock"));
				LockService.getKeyguardLock(service).disableKeyguard();
		 		// The static running flag makes repeated screen-off events start the activity only
		 		// once, until something else clears the flag.
		 		if (LockService.running == false) {
		 			service.startActivity(LockService.getLockActivityIntent(service));
		 			LockService.running = true;
		 		}
			}
		}
	}

}
