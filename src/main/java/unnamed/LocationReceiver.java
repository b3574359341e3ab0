/*
 * Takes the first location fix for the nearby-merchant screen. It stores the coordinates and city,
 * shows the loading state and starts a merchant search. It then stops further location updates and
 * shows the city in a toast and in the city label.
 */
package unnamed;

import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

class LocationReceiver implements BDLocationListener {
    final NearbyMerchantFragment fragment;
    LocationReceiver(NearbyMerchantFragment fragment) {
        this.fragment = fragment;
    }

    public void onReceiveLocation(BDLocation location) {
        this.fragment.longitude = location.getLongitude();
        this.fragment.latitude = location.getLatitude();
        this.fragment.loadingLayout.setVisibility(View.VISIBLE);
        this.fragment.emptyText.setVisibility(View.GONE);
        this.fragment.merchantList.setVisibility(View.GONE);
        this.fragment.currentCity = location.getCity();
        // This must run after longitude, latitude and currentCity are set, because searchMerchants
        // reads them to build the request.
        this.fragment.searchMerchants();
        // Stopping here means later fixes are ignored until loadData starts location again.
        this.fragment.locationHelper.stopLocation(this.fragment.locationListener);
        this.fragment.locatedCity = location.getCity();
        ToastUtil.showToast(this.fragment.context, "定位城市:" + this.fragment.currentCity);
        this.fragment.cityText.setText(this.fragment.currentCity);
    }
}
