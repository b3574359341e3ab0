/*
 * Reacts to a location fix by storing its city and reloading the shop list from page one for that
 * city and the current goods type. It shows the loading layout, hides the list and the hint, and
 * clears the adapter so CashopGoodsHandler builds a fresh one. It then starts GoodsListTask3 with
 * the activity's handler.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

import net.dalsatec.activity.CashopActivity;

public class CashopLocationListener implements BDLocationListener {
	final CashopActivity activity;

	public CashopLocationListener(CashopActivity activity) {
		this.activity = activity;
	}

	public void onReceiveLocation(BDLocation location) {
		// Registers the activity's location listener with its location client again on every fix.
		CashopActivity.getLocationClient(activity).registerLocationListener(
				CashopActivity.getLocationListener(activity));
		CashopActivity.setCity(activity, location.getCity());
		Log.i("Tag", "----------------------"
				+ CashopActivity.getCity(activity));

		CashopActivity.getLoadingLayout(activity).setVisibility(View.VISIBLE);
		CashopActivity.getHintView(activity).setVisibility(View.GONE);
		CashopActivity.getListView(activity).setVisibility(View.GONE);
		activity.isLastPage = true;
		// A new fix reloads the list from its first page.
		CashopActivity.setPageIndex(activity, 1);
		CashopActivity.setAdapter(activity, null);
		GoodsListTask3 task = new GoodsListTask3(activity,
				CashopActivity.getHandler(activity),
				CashopActivity.getPageIndex(activity),
				CashopActivity.getCity(activity),
				CashopActivity.getGoodsType(activity));
		String url = "http://www.appserver.example/goodsAction/getAllGoodsByPhone.do";
		task.execute(new String[] { url });
		CashopActivity.getTitleText(activity).setText("全部商品");
	}
}
