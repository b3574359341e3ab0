/*
 * Handles a location fix from the Baidu location SDK. It saves the longitude, latitude and city
 * into the shop list screen, switches that screen to its loading state and starts a
 * nearby-merchant request with those values. It then stops the locator, so one fix drives one
 * request.
 */
package unnamed;

import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

import net.dalsatec.activity.ShopListActivity;

/**
 * 定位监听器：定位成功后记下经纬度和城市，获取附近商家，然后停止定位
 */
public class ShopLocationListener implements BDLocationListener {
	/**
	 * The screen whose state and views this listener reads and writes through its static
	 * accessors.
	 */
	final ShopListActivity activity;

	public ShopLocationListener(ShopListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		ShopListActivity.setLongitude(activity, location.getLongitude());
		ShopListActivity.setLatitude(activity, location.getLatitude());
		ShopListActivity.cityName = location.getCity();
		ShopListActivity.getCityView(activity).setText(ShopListActivity.cityName);
		ShopListActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
		ShopListActivity.getEmptyView(activity).setVisibility(View.GONE);
		ShopListActivity.getListView(activity).setVisibility(View.GONE);
		// Reads back the coordinates stored just above, so the two setters must run before this
		// call; the page index is whatever the screen holds at this moment.
		new OrgListTask(activity, ShopListActivity.getHandler(activity), ShopListActivity.getPageIndex(activity),
				ShopListActivity.getLongitude(activity), ShopListActivity.getLatitude(activity), ShopListActivity.cityName)
				.execute("http://www.merchants.example/merchantsAction/getNearMerchant.do");
		ShopListActivity.getLocator(activity).stopLocation(ShopListActivity.getLocationListener(activity));
	}
}
