/*
 * Lets the user pick a city for the nearby-merchant page. The located-city label shows the located
 * city, or the current city when none was located. The list shows the open cities: the cached
 * CategoryConstants list without its first entry, or, when that cache has at most one entry, a
 * server load through ConfigureLoadTask whose SelectCityHandler sets the adapter through the
 * static accessors. Picking sets the static result fields and closes the screen.
 */
package net.dalsatec.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.dalsatec.entity.DalsaTecConfigure;

import unnamed.CategoryConstants;
import unnamed.ConfigureAdapter2;
import unnamed.ConfigureLoadTask;
import unnamed.NearbyMerchantFragment;
import unnamed.SelectCityHandler;

/**
 * 选择城市：点定位城市用定位结果（方式 1），点列表中的开通城市用该城市（方式 2）。结果放在静态字段里，由附近商家页在 onResume 中读取
 */
public class SelectCityActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

	/** 是否已选择 */
	public static boolean selectionMade = false;
	/** 1：定位城市，2：选中的城市 */
	public static int selectionMode = 0;
	/** 方式 2 选中的城市 */
	public static DalsaTecConfigure selectedCity;
	/** 开通城市列表 */
	public static List<DalsaTecConfigure> cityList = new ArrayList<DalsaTecConfigure>();

	private TextView locatedCityText;
	private ListView cityListView;
	private ConfigureAdapter2 cityAdapter;
	private Handler handler = new SelectCityHandler(this);

	public static void setCityAdapter(SelectCityActivity activity, ConfigureAdapter2 adapter) {
		activity.cityAdapter = adapter;
	}

	public static ConfigureAdapter2 getCityAdapter(SelectCityActivity activity) {
		return activity.cityAdapter;
	}

	public static ListView getCityListView(SelectCityActivity activity) {
		return activity.cityListView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selectcity);
		findViewById(R.id.back_btn).setOnClickListener(this);
		locatedCityText = (TextView) findViewById(R.id.located_city);
		// TextUtils.isEmpty treats null as empty, so a null located city also falls back to the
		// current city.
		locatedCityText.setText(TextUtils.isEmpty(NearbyMerchantFragment.locatedCity) ? NearbyMerchantFragment.currentCity
				: NearbyMerchantFragment.locatedCity);
		locatedCityText.setOnClickListener(this);
		cityListView = (ListView) findViewById(R.id.city_list);
		cityListView.setOnItemClickListener(this);

		// 只有"全部城市"一项时从服务器加载，否则用已加载的城市
		if (CategoryConstants.cityList.size() <= 1) {
			new ConfigureLoadTask(this, handler).execute(new String[] { "http://www.merchants.example/merchantsAction/getAllCity.do" });
		} else {
			// Copies the cities after the first entry into a separate list, so later changes here
			// do not alter the cache.
			cityList = new ArrayList<DalsaTecConfigure>(CategoryConstants.cityList.subList(1, CategoryConstants.cityList.size()));
			cityAdapter = new ConfigureAdapter2(this, cityList);
			cityListView.setAdapter(cityAdapter);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.located_city:
			selectionMode = 1;
			selectionMade = true;
			finish();
			break;
		// Back sets none of the result fields.
		case R.id.back_btn:
			finish();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list has no header rows, so the position maps straight to a city in the adapter.
		selectedCity = (DalsaTecConfigure) parent.getItemAtPosition(position);
		selectionMode = 2;
		selectionMade = true;
		finish();
	}
}
