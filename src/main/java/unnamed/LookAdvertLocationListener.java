/*
 * Takes one location fix for the advert screen. It stores the fix in the app-wide location and
 * shows the city in a toast. It then unregisters itself, so later fixes are ignored, and starts
 * loading adverts for that city through the activity's handler.
 */
package unnamed;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

import net.dalsatec.App;
import net.dalsatec.activity.LookAdvertActivity;

public class LookAdvertLocationListener implements BDLocationListener {
	
	final LookAdvertActivity activity;
	
	public LookAdvertLocationListener(LookAdvertActivity activity) {
		this.activity = activity;
	}

	public void onReceiveLocation(BDLocation location) {
		App.location = location;
		String city = location.getCity();
		ToastUtil.showToast(activity, "定位城市:" + city);
		// Unregistering here means each registration triggers only one advert load.
		LookAdvertActivity.getLocationHelper(activity).unregisterListener(LookAdvertActivity.getLocationListener(activity));
		new AdvertisingListTask(activity, LookAdvertActivity.getHandler(activity), city).execute("http://www.app.example/userAdvertisingAction/getAdverByCityId.do");
		
	}

}
