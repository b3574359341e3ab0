/*
 * Handles a location fix on the main screen. It saves the fix app-wide, stores the city in
 * preferences and records the update time. Then it unregisters itself, so only the first fix is
 * used.
 */
package unnamed;

import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

import net.dalsatec.App;
import net.dalsatec.activity.MainActivity;

public class MainLocationListener implements BDLocationListener {
	
	final MainActivity activity;

	public MainLocationListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onReceiveLocation(BDLocation location) {
		App.location = location;
		MainActivity.getPreferences(activity).putString("city", location.getCity());
		activity.saveUpdateTimes(System.currentTimeMillis());
		
		Log.e("updateAD", ">>>>>>>>>>>>>>加载锁屏广告");
		// The listener removes itself by the reference the activity holds, so that reference must
		// be this listener.
		MainActivity.getLocationHelper(activity).unregisterListener(MainActivity.getLocationListener(activity));
	}

}
