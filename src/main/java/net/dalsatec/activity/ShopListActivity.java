/*
 * Shows a paged list of nearby merchants, filtered by a category tab, a city and a search keyword,
 * and opens a tapped merchant's page. Every fresh load resets pageIndex to 1 and the adapter to
 * null, shows only the loading view, and starts an OrgListTask with the current coordinates and
 * filters. Results return through the handler. City choices come back from SelectCityActivity
 * through its static fields, read in onResume. The static accessors at the end hand this
 * activity's fields and views to helper classes in another package, so they read and write the
 * same state these click handlers reset.
 */
package net.dalsatec.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocationListener;

import java.util.ArrayList;
import java.util.List;

import net.dalsatec.R;
import net.dalsatec.entity.DalsaTecConfigure;
import net.dalsatec.entity.DalsaTecOrgBase;
import net.dalsatec.view.ClearEditText;
import net.dalsatec.view.ScrollListView;

import unnamed.ConfigureLoadTask;
import unnamed.CategoryConstants;
import unnamed.LocationHelper;
import unnamed.OrgListAdapter;
import unnamed.OrgListTask;
import unnamed.IntentUtil;
import unnamed.PreferenceStore;
import unnamed.ShopListHandler;
import unnamed.ShopLocationListener;

/**
 * Lint's handler-leak warning is silenced here; the handler is a ShopListHandler built with a
 * reference to this activity.
 */
@SuppressLint("HandlerLeak")
public class ShopListActivity extends Activity implements OnClickListener, OnItemClickListener {

	private ScrollListView listView;//商家列表
	private LinearLayout loadMoreView;//加载更多
	private OrgListAdapter adapter;
	private PreferenceStore preferences;
	private LinearLayout loadingView;
	private TextView emptyView;
	private Button cityButton;
	private TextView cityView;
	/**
	 * Static, so the value outlives this activity instance and is shared with every request built
	 * below; onResume falls back to 北京市 when it is empty after a mode 2 selection.
	 */
	public static String cityName= "";
	public static String regionName="";
	/**
	 * Starting coordinates sent with every request until setLongitude and setLatitude below
	 * replace them.
	 */
	private double longitude = 116.403869;//经度
	private double latitude = 39.915174;//纬度
	/**
	 * One-based page number. Fresh loads reset it to 1, and the load-more click sends it
	 * unchanged, so any advance has to come through setPageIndex.
	 */
	private int pageIndex = 1;
	private LocationHelper locator;
	private Button backButton;
	private Button joinButton;
	private TextView hotlineView;
	private ClearEditText searchEdit;
	
	private TextView allTab;//全部tab
	private TextView foodTab;//美食tab
	private TextView housingTab;//住宿tab
	private TextView travelTab;//旅游tab
	private TextView shoppingTab;//购物tab
	private TextView gameTab;
	private TextView entertainmentTab;
	private TextView otherTab;
	private ImageButton searchButton;//搜索按钮(放大镜按钮)
	private Button collectButton;
	/**
	 * Stays null until a tab is clicked, and is passed to OrgListTask as it stands.
	 */
	private DalsaTecConfigure categoryConfigure;//分类
	/**
	 * Stays null until a city is chosen in mode 2 of SelectCityActivity.
	 */
	private DalsaTecConfigure cityConfigure;//城市
	private String keyword = "";//搜索框关键字(商家名称)
	
	private List<DalsaTecConfigure> configureList = new ArrayList<DalsaTecConfigure>();
	
	InputMethodManager inputMethodManager =null;

	/**
	 * Both helpers receive this activity while its fields are initialised, before onCreate runs.
	 */
	private Handler handler = new ShopListHandler(this);
	private BDLocationListener locationListener = new ShopLocationListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_list);
		initViews();
		//弹出键盘
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flag 2 is InputMethodManager.SHOW_FORCED; searchEdit must already be found by initViews
		// for this call.
		inputMethodManager.showSoftInput(searchEdit, 2);
		// preferences must be set here because onItemClick reads userId from it.
		preferences = PreferenceStore.getInstance(this);
		locator = new LocationHelper(this);
		locator.startLocation(locationListener, true);
	}

	private void initViews() {
		searchEdit = (ClearEditText) findViewById(R.id.searchEdit);
		searchButton = (ImageButton) findViewById(R.id.searchButton);
		emptyView = (TextView) findViewById(R.id.emptyView);
		loadingView = (LinearLayout) findViewById(R.id.loadingView);
		
		allTab = (TextView) findViewById(R.id.allTab);
		foodTab = (TextView) findViewById(R.id.foodTab);
		housingTab = (TextView) findViewById(R.id.housingTab);
		travelTab = (TextView) findViewById(R.id.travelTab);
		shoppingTab = (TextView) findViewById(R.id.shoppingTab);
		gameTab = (TextView) findViewById(R.id.gameTab);
		entertainmentTab = (TextView) findViewById(R.id.entertainmentTab);
		otherTab = (TextView) findViewById(R.id.otherTab);
		
		cityView = (TextView) findViewById(R.id.cityView);
		backButton = (Button) findViewById(R.id.backButton);
		joinButton = (Button) findViewById(R.id.joinButton);
		collectButton = (Button) findViewById(R.id.collectButton);
		cityButton = (Button) findViewById(R.id.cityButton);
		hotlineView = (TextView) findViewById(R.id.hotlineView);
		listView = (ScrollListView) findViewById(R.id.listView);
		// The load_more layout is inflated without a parent and only its loadMoreView child is
		// kept, so that view alone becomes the list footer.
		loadMoreView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.load_more, null).findViewById(R.id.loadMoreView);
		// The footer starts hidden so an empty or single-page list shows no load-more row.
		loadMoreView.setVisibility(View.GONE);
		listView.addFooterView(loadMoreView); //设置列表底部视图

		searchButton.setOnClickListener(this);
		cityView.setOnClickListener(this);
		joinButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		collectButton.setOnClickListener(this);
		cityButton.setOnClickListener(this);
		hotlineView.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		
		allTab.setOnClickListener(this);
		foodTab.setOnClickListener(this);
		housingTab.setOnClickListener(this);
		travelTab.setOnClickListener(this);
		shoppingTab.setOnClickListener(this);
		gameTab.setOnClickListener(this);
		entertainmentTab.setOnClickListener(this);
		otherTab.setOnClickListener(this);
		
		loadMoreView.setOnClickListener(this); //设置加载更多按钮的单击事件
		
		// The all tab starts highlighted even though categoryConfigure is still null.
		highlightTab(0);
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (locator != null) {
			// Stops location callbacks while the screen is not visible; locator is null only if
			// onCreate did not get that far.
			locator.unregisterListener(locationListener);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes keyword before either branch below can send it.
		keyword = searchEdit.getText().toString().trim();
		//点击筛选条件过来获取数据
		if(SelectCityActivity.selectionMade && SelectCityActivity.selectionMode == 2){
			// Mode 2 brings back a chosen city. The list reloads from page 1 with that city plus
			// the current category and keyword.
			adapter = null;
			pageIndex = 1;
			DalsaTecConfigure config = SelectCityActivity.selectedCity;
			cityButton.setText(config.getConfigureName());
			cityConfigure = config;
			loadingView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
			new OrgListTask(this, handler, pageIndex, longitude, latitude, categoryConfigure, cityConfigure, keyword, cityName).execute("http://www.merchants.example/merchantsAction/getNearMerchantByParam.do");
			//重新设置全局变量的值,以便赋值下次判断使用
			if(TextUtils.isEmpty(cityName)){
				// This default is applied after the request above was built, so that request
				// carries the empty name; only the label and later requests see 北京市.
				cityName = "北京市";
			}
			cityView.setText(cityName);
		}else if(SelectCityActivity.selectionMade && SelectCityActivity.selectionMode == 1){
			// Mode 1 reloads the plain nearby list from the coordinates and cityName alone,
			// without category, city object or keyword.
			adapter = null;
			pageIndex = 1;
			loadingView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
			new OrgListTask(this, handler, pageIndex, longitude, latitude, cityName).execute("http://www.merchants.example/merchantsAction/getNearMerchant.do");
			cityView.setText(cityName);
		}
		//屏蔽掉上次的操作
		SelectCityActivity.selectionMode = 0;
		// Clearing both flags makes a later resume, for example after returning from
		// StoreJoinActivity, skip the reload.
		SelectCityActivity.selectionMade = false;
	}

	/**
	 * Resets every tab to white and then greys the chosen one. Ids 0 to 7 map to the tabs in
	 * layout order, and any other id greys the all tab; for example, highlightTab(9) greys allTab.
	 */
	private void highlightTab(int tabId) {
		allTab.setTextColor(Color.WHITE);
		foodTab.setTextColor(Color.WHITE);
		housingTab.setTextColor(Color.WHITE);
		travelTab.setTextColor(Color.WHITE);
		shoppingTab.setTextColor(Color.WHITE);
		gameTab.setTextColor(Color.WHITE);
		entertainmentTab.setTextColor(Color.WHITE);
		otherTab.setTextColor(Color.WHITE);
		if(tabId == 0){
			allTab.setTextColor(Color.GRAY);
		}else if(tabId == 1){
			foodTab.setTextColor(Color.GRAY);
		}else if(tabId == 2){
			housingTab.setTextColor(Color.GRAY);
		}else if(tabId == 3){
			travelTab.setTextColor(Color.GRAY);
		}else if(tabId == 4){
			shoppingTab.setTextColor(Color.GRAY);
		}else if(tabId == 5){
			gameTab.setTextColor(Color.GRAY);
		}else if(tabId == 6){
			entertainmentTab.setTextColor(Color.GRAY);
		}else if(tabId == 7){
			otherTab.setTextColor(Color.GRAY);
		}else{
			allTab.setTextColor(Color.GRAY);
		}
	}
	@Override
	public void onClick(View v) {
		// The keyboard is hidden before every click, including the cases that do nothing further.
		inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(),0);
		switch (v.getId()) {
			case R.id.cityButton:{
				// Downloads the city list only when CategoryConstants.cityList holds at most one
				// entry; otherwise this click does nothing more.
				if(CategoryConstants.cityList.size() <= 1 ){
					new ConfigureLoadTask(this, handler).execute("http://www.merchants.example/merchantsAction/getAllCity.do");
				}
				return;
			}
			case R.id.cityView:{
				Intent intent = new Intent();
				intent.setClass(this, SelectCityActivity.class);
				startActivity(intent);
				return;
			}
			case R.id.backButton:{
				this.finish();
				return ;
			}
			case R.id.joinButton:{
				Intent intent = new Intent();
				intent.setClass(this, StoreJoinActivity.class);
				startActivity(intent);
				return ;
			}
			case R.id.searchButton:{
				// A new search drops the old adapter and starts again from page 1 with the current
				// category and city.
				pageIndex = 1;
				adapter = null;
				loadingView.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
				listView.setVisibility(View.GONE);
				keyword = searchEdit.getText().toString().trim();
				new OrgListTask(this, handler, pageIndex, longitude, latitude, categoryConfigure, cityConfigure, keyword, cityName).execute("http://www.merchants.example/merchantsAction/getNearMerchantByParam.do");
				return ;
			}
			case R.id.loadMoreView:{
				// Unlike the other load paths, this keeps pageIndex and the adapter and does not
				// switch to the loading view.
				keyword = searchEdit.getText().toString().trim();
				new OrgListTask(this, handler, pageIndex, longitude, latitude, categoryConfigure, cityConfigure, keyword, cityName).execute("http://www.merchants.example/merchantsAction/getNearMerchantByParam.do");
				return ;
			} 
			case R.id.hotlineView:{
				IntentUtil.dialPhone(this, "400-555-0100");
				break;
			}
			case R.id.collectButton:{
				// Only replaces configureList with the category list; nothing is shown or
				// requested here.
				configureList = CategoryConstants.getCategories();
				break;
			}
			case R.id.allTab:{
				highlightTab(0);
				// Id -1 stands for all categories; ids 1 to 7 below match the tab order used by
				// highlightTab.
				DalsaTecConfigure allConfigure = new DalsaTecConfigure(-1, "全部分类");
				reloadWithCategory(allConfigure);
				break;
			}
			case R.id.foodTab:{
				highlightTab(1);
				DalsaTecConfigure foodConfigure = new DalsaTecConfigure(1, "美食");
				reloadWithCategory(foodConfigure);
				break;
			}
			case R.id.housingTab:{
				highlightTab(2);
				DalsaTecConfigure hotelConfigure = new DalsaTecConfigure(2, "住房");
				reloadWithCategory(hotelConfigure);
				break;
			}
			case R.id.travelTab:{
				highlightTab(3);
				DalsaTecConfigure travelConfigure = new DalsaTecConfigure(3, "旅游");
				reloadWithCategory(travelConfigure);
				break;
			}
			case R.id.shoppingTab:{
				highlightTab(4);
				DalsaTecConfigure shoppingConfigure = new DalsaTecConfigure(4, "购物");
				reloadWithCategory(shoppingConfigure);
				break;
			}
			case R.id.gameTab:{
				highlightTab(5);
				DalsaTecConfigure funConfigure = new DalsaTecConfigure(5, "游戏");
				reloadWithCategory(funConfigure);
				break;
			}
			case R.id.entertainmentTab:{
				highlightTab(6);
				DalsaTecConfigure entertainmentConfigure = new DalsaTecConfigure(6, "娱乐");
				reloadWithCategory(entertainmentConfigure);
				break;
			}
			case R.id.otherTab:{
				highlightTab(7);
				DalsaTecConfigure otherConfigure = new DalsaTecConfigure(7, "其它");
				reloadWithCategory(otherConfigure);
				break;
			}
		}
	}

	//点击了tab栏后重新获取数据
	private void reloadWithCategory(DalsaTecConfigure configure) {
		// Reads the keyword again, so a category change keeps whatever is typed in the search box.
		keyword = searchEdit.getText().toString().trim();
		loadingView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
		// Storing the category lets later searches and load-more requests keep this filter.
		categoryConfigure = configure;
		adapter = null;
		pageIndex = 1;
		new OrgListTask(this, handler, pageIndex, longitude, latitude, configure, cityConfigure, keyword, cityName).execute("http://www.merchants.example/merchantsAction/getNearMerchantByParam.do");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id){
	
	   DalsaTecOrgBase merchant = (DalsaTecOrgBase) parent.getItemAtPosition(position);
	   String link = merchant.getMerurl();
	   // URL types 2 and 3 both build the same server link from merId and the stored userId, which
	   // falls back to "0". Any other type, including null, opens the merchant's own merurl.
	   if(merchant.getUrlType() != null && merchant.getUrlType().equals(2)){
		   link = "http://www.merchants.example/merchantsAction/getMerByMerId.do?merId="+merchant.getMerid()+"&userId="+preferences.getString("userId", "0");
	   }else if(merchant.getUrlType() != null && merchant.getUrlType().equals(3)){
		   link = "http://www.merchants.example/merchantsAction/getMerByMerId.do?merId="+merchant.getMerid()+"&userId="+preferences.getString("userId","0");
	   }
	   IntentUtil.openWebPage(ShopListActivity.this, merchant.getMerName(),link, 3);
	}

	// accessors for the helper classes outside this package
	public static TextView getCityView(ShopListActivity activity) {
		return activity.cityView;
	}

	public static ScrollListView getListView(ShopListActivity activity) {
		return activity.listView;
	}

	public static void setLongitude(ShopListActivity activity, double longitude) {
		activity.longitude = longitude;
	}

	public static double getLongitude(ShopListActivity activity) {
		return activity.longitude;
	}

	public static void setLatitude(ShopListActivity activity, double latitude) {
		activity.latitude = latitude;
	}

	public static double getLatitude(ShopListActivity activity) {
		return activity.latitude;
	}

	public static int getPageIndex(ShopListActivity activity) {
		return activity.pageIndex;
	}

	/**
	 * The click handlers only ever set pageIndex to 1; every other value comes in through this
	 * setter.
	 */
	public static void setPageIndex(ShopListActivity activity, int pageIndex) {
		activity.pageIndex = pageIndex;
	}

	public static LocationHelper getLocator(ShopListActivity activity) {
		return activity.locator;
	}

	public static LinearLayout getLoadMoreView(ShopListActivity activity) {
		return activity.loadMoreView;
	}

	/**
	 * Fresh loads null the adapter, and a new one is stored through this setter.
	 */
	public static void setAdapter(ShopListActivity activity, OrgListAdapter adapter) {
		activity.adapter = adapter;
	}

	public static OrgListAdapter getAdapter(ShopListActivity activity) {
		return activity.adapter;
	}

	public static TextView getEmptyView(ShopListActivity activity) {
		return activity.emptyView;
	}

	public static LinearLayout getLoadingView(ShopListActivity activity) {
		return activity.loadingView;
	}

	public static void setConfigureList(ShopListActivity activity, List<DalsaTecConfigure> list) {
		activity.configureList = list;
	}

	public static List<DalsaTecConfigure> getConfigureList(ShopListActivity activity) {
		return activity.configureList;
	}

	public static Handler getHandler(ShopListActivity activity) {
		return activity.handler;
	}

	public static BDLocationListener getLocationListener(ShopListActivity activity) {
		return activity.locationListener;
	}
}
