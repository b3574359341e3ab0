/*
 * Menu page for an advertiser merchant: a list built from MenuCatalog.getAdvertiserMenu whose
 * items open screens for publishing adverts, viewing adverts and treasure details, recharging and
 * exchanging for 话币. Every tap first checks the stored "orgStatus" preference; only the approved
 * value lets the menu act, any other value is shown as a toast. The exchange item needs a second
 * check, the "isvip" preference.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import net.dalsatec.activity.CreateAdvertActivity;
import net.dalsatec.activity.MyAdvertsActivity;
import net.dalsatec.activity.MyTreasureDetailsActivity;
import net.dalsatec.activity.RechargeGoldToHuabiActivity;
import net.dalsatec.activity.RechargeDalsatecMoneyActivity;
import net.dalsatec.entity.MenuItem;

/**
 * 广告商家用户的主界面页面
 */
public class MerchantMenuFragment extends BaseLazyFragment implements
		AdapterView.OnItemClickListener {

	private MenuListAdapter adapter;
	private ListView listView;
	private PreferenceStore preferences;
	private Context context;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, which is why the lint warning is suppressed; the root's own
		// layout parameters are not applied.
		View view = inflater.inflate(R.layout.fragment_menu_merchant, null);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle state) {
		super.onViewCreated(view, state);
		// Captures the context once, before loadData below needs it (onActivityCreated runs after
		// this); every later preference read, toast and intent in this page goes through it.
		context = getActivity();
		preferences = PreferenceStore.getInstance(context);
		listView = (ListView) view.findViewById(R.id.listview);
		listView.setOnItemClickListener(this);
		loaded = true;
		loadData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// When the status is not the approved value, the stored status text itself becomes the
		// toast message.
		String isOk = preferences.getString("orgStatus", null);
		if(!isOk.equals("审核通过")){
			ToastUtil.showToast(context, isOk);
		}else{
		MenuItem item = (MenuItem) parent.getItemAtPosition(position);

		// Ids come from the advertiser menu items; an id outside 1 to 5 does nothing.
		switch (item.getId()) {
		case 1:// 发布广告
			startActivity(new Intent(context, CreateAdvertActivity.class));
			break;

		case 2:// 我的广告
			startActivity(new Intent(context, MyAdvertsActivity.class));
			break;
		case 3://我的夺宝明细

			startActivity(new Intent(context, MyTreasureDetailsActivity.class));
			break;
		case 4:// 币充值
			startActivity(new Intent(context, RechargeDalsatecMoneyActivity.class));
			break;
		case 5:// 兑换话币
			// A missing preference defaults to "0", so it counts as non-VIP; only exactly "1"
			// opens the exchange.
			String isvip = preferences.getString("isvip", "0");
			if ("1".equals(isvip)) {
				startActivity(new Intent(context, RechargeGoldToHuabiActivity.class));
			} else {
				ToastUtil.showToast(context, "您是非VIP商户不能兑换话币");
			}
			break;
		}
		}
	}

	@Override
	public void loadData() {
		// loaded is not cleared here, so every call that passes this gate builds a new adapter
		// from the catalog.
		if (loaded && visibleToUser) {
			adapter = new MenuListAdapter(context,
					MenuCatalog.getAdvertiserMenu(context));
			listView.setAdapter(adapter);
		}
	}

}
