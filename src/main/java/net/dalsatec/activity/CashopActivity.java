/*
 * Shows a paged list of shop goods, with a name search, a sort popup on the title and a
 * tap-through to goods details. Every load is a background task (GoodsListTask or GoodsListTask3)
 * given this activity, the shared handler, a page number and the city. Results come back through
 * CashopGoodsHandler, which, like the location listener, refresh task and popup, reaches this
 * activity's private state through the static accessors. pageIndex, queryType, city, adapter and
 * isLastPage together decide what onLoadMore requests next. When started with extras, goodsType
 * picks the first load; without extras, a location lookup is started instead of a direct load.
 */
package net.dalsatec.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocationListener;
import com.dalsatec.xlistview.XListView;

import java.util.List;

import net.dalsatec.R;
import net.dalsatec.entity.DalsatecGoods;
import net.dalsatec.view.ClearEditText;

import unnamed.CashopGoodsHandler;
import unnamed.CashopLocationListener;
import unnamed.CashopRefreshTask;
import unnamed.CashopSortPopup;
import unnamed.GoodsListTask;
import unnamed.GoodsListTask3;
import unnamed.LocationHelper;
import unnamed.PreferenceStore;
import unnamed.GoodsAdapter2;
import unnamed.SoundEffectActivity;
import unnamed.ToastUtil;
import unnamed.XListViewListener;

@SuppressLint("HandlerLeak")
public class CashopActivity extends SoundEffectActivity implements View.OnClickListener, AdapterView.OnItemClickListener, XListViewListener {
	private LocationHelper locationClient;
	private Button backButton;
	private TextView titleText;
	private ClearEditText searchInput;
	private ImageButton searchButton;
	private XListView listView;
	private GoodsAdapter2 adapter;
	private List<DalsatecGoods> goodsList;
	private PreferenceStore preferences;
	private Handler handler;
	private LinearLayout loadingLayout;
	/**
	 * Starts empty and is changed only through setCity; every list request sends it as the city
	 * argument.
	 */
	private String city = "";
	
	/**
	 * Current page sent by every request; a new name search resets it to 1, and other classes move
	 * it through setPageIndex.
	 */
	private int pageIndex = 1;
	/**
	 * Selects the request in onLoadMore: 0 is name search, 1 cash-gold price, 2 city goods, 3 to 6
	 * phone goods with types "1" to "4"; it starts at 1.
	 */
	private int queryType = 1;
	public boolean isLoading = false;
	public static String defaultText = "";
	private TextView hintView;
	/**
	 * Only read here, as the cash-gold filter for queryType 1 in onLoadMore and through
	 * getGoldAmount.
	 */
	private int goldAmount;
	
	private CashopSortPopup popupWindow;
	private Bundle extras;
	/**
	 * getString returns null when the key is absent, which is why initData null-checks this before
	 * comparing.
	 */
	private String goodsType="";

	InputMethodManager inputMethodManager = null;
	private String searchKeyword = "";
	/**
	 * Starts true; while true, onLoadMore ignores queryType and always requests phone goods of
	 * goodsType.
	 */
	public boolean isLastPage = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cashop_layout);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		preferences = PreferenceStore.getInstance(this);
		// initViews must run before initData, because initData uses titleText and the handler that
		// initViews creates.
		initViews();
		extras = getIntent().getExtras();
		initData();
		// The popup is built last; the title click handler null-checks it.
		popupWindow = new CashopSortPopup(this,this,R.layout.popup_disp_merchants);
	}

	private void initData() {
		if (extras != null) {
			goodsType = extras.getString("goodsType");
			Log.i("Tag","dddd"+goodsType);
			// Only goodsType "4" and "3" start a load here, each setting its own title; with
			// extras but any other value, nothing is requested.
			if (null != goodsType&&goodsType.equals("4")) {
				titleText.setText("示例红包");
				new GoodsListTask3(this, handler, pageIndex, city,"4").execute("http://www.mall.example/goodsAction/getAllGoodsByPhone.do");
			}else if (null != goodsType&&goodsType.equals("3")) {
				titleText.setText("话费充值");
				new GoodsListTask3(this, handler, pageIndex, city,"3").execute("http://www.mall.example/goodsAction/getAllGoodsByPhone.do");
			}
		} else {
			// Without extras, loading waits on the location lookup, which reports to
			// locationListener.
			locationClient = new LocationHelper(this);
			locationClient.startLocation(locationListener, true);
		}
	}

	/**
	 * A field initializer, so the listener already exists when initData passes it to startLocation
	 * during onCreate.
	 */
	private BDLocationListener locationListener = new CashopLocationListener(this);
	private void initViews() {
		backButton = (Button) findViewById(R.id.back_btn);
		titleText = (TextView) findViewById(R.id.sort_tv);
		searchInput = (ClearEditText) findViewById(R.id.search_et);
		searchButton = (ImageButton) findViewById(R.id.search_btn);
		listView = (XListView) findViewById(R.id.listview);
		loadingLayout = (LinearLayout) findViewById(R.id.loadingLayout);
		// Every task and delayed runnable in this activity is posted or reported through this one
		// handler.
		handler = new CashopGoodsHandler(this);
		hintView = (TextView) findViewById(R.id.hint_tv);
		
		listView.setOnItemClickListener(this);
		// Only pull-up load-more is enabled, which is why onRefresh can stay empty.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(this);

		searchButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		titleText.setOnClickListener(this);
	}

	protected void onStart() {
		super.onStart();

	}

	@Override
	public void onClick(View v) {
		// Any click first hides the soft keyboard for the search box, before the click is handled.
		inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.search_btn:
			// queryType becomes 0 even when the keyword is empty, so a later load-more uses the
			// name search.
			queryType = 0;
			searchKeyword = searchInput.getText().toString().trim();
			if (TextUtils.isEmpty(searchKeyword)) {
				ToastUtil.showToast(this, "查询内容不能为空");
			} else {
				// A new search starts at page 1; dropping the adapter makes onItemClick ignore
				// taps until a new adapter is set through setAdapter.
				pageIndex = 1;
				adapter = null;
				// The list and hint are hidden and the loading view shown while the first search
				// page is fetched.
				loadingLayout.setVisibility(View.VISIBLE);
				hintView.setVisibility(View.GONE);
				listView.setVisibility(View.GONE);
				searchGoodsByName(pageIndex);
			}
			break;		
		case R.id.sort_tv:
			// The title acts as a toggle: a tap shows the popup below it, a second tap dismisses
			// it.
			if (popupWindow != null) {
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				} else {
					popupWindow.showAsDropDown(titleText);
				}
			}
			break;
		}
	}

	private void searchGoodsByName(int pageNo) {
		// Sends the field searchKeyword, not a parameter, so callers must set it first.
		new GoodsListTask(CashopActivity.this, handler, pageNo, city, searchKeyword).execute("http://www.mall.example/goodsAction/getGoodsByName.do");
	}

	/**
	 * 按点金价格查询商品
	 * 
	 * @param pageNo
	 */
	private void loadGoodsByCashGold(int pageNo, int cashGold) {
		new GoodsListTask(CashopActivity.this, handler, pageNo, city, cashGold).execute("http://www.mall.example/goodsAction/getGoodsByCashGold.do");
	}
	
	/**
	 * 查询本地商品信息
	 * 
	 * @param pageNum
	 */
	public void loadGoodsByCity(int pageNum) {
		new GoodsListTask(CashopActivity.this, handler, pageNum, city).execute("http://www.mall.example/goodsAction/getGoodsByCity.do");
	}

	

	/**
	 * These static accessors are how the handler, listener, popup and refresh task read and change
	 * this activity's private fields.
	 */
	public static LocationHelper getLocationClient(CashopActivity cashopActivity) {
		return cashopActivity.locationClient;
	}

	public static BDLocationListener getLocationListener(CashopActivity cashopActivity) {
		return cashopActivity.locationListener;
	}

	public static TextView getTitleText(CashopActivity cashopActivity) {
		return cashopActivity.titleText;
	}

	public static XListView getListView(CashopActivity cashopActivity) {
		return cashopActivity.listView;
	}

	public static void setAdapter(CashopActivity cashopActivity, GoodsAdapter2 adapter) {
		cashopActivity.adapter = adapter;
	}

	public static GoodsAdapter2 getAdapter(CashopActivity cashopActivity) {
		return cashopActivity.adapter;
	}

	public static Handler getHandler(CashopActivity cashopActivity) {
		return cashopActivity.handler;
	}

	public static void setPageIndex(CashopActivity cashopActivity, int pageIndex) {
		cashopActivity.pageIndex = pageIndex;
	}

	public static int getPageIndex(CashopActivity cashopActivity) {
		return cashopActivity.pageIndex;
	}

	public static void setQueryType(CashopActivity cashopActivity, int queryType) {
		cashopActivity.queryType = queryType;
	}

	public static int getQueryType(CashopActivity cashopActivity) {
		return cashopActivity.queryType;
	}

	public static void setGoodsList(CashopActivity cashopActivity, List goodsList) {
		cashopActivity.goodsList = goodsList;
	}

	public static List getGoodsList(CashopActivity cashopActivity) {
		return cashopActivity.goodsList;
	}

	public static LinearLayout getLoadingLayout(CashopActivity cashopActivity) {
		return cashopActivity.loadingLayout;
	}

	public static void setCity(CashopActivity cashopActivity, String city) {
		cashopActivity.city = city;
	}

	public static String getCity(CashopActivity cashopActivity) {
		return cashopActivity.city;
	}

	public static int getGoldAmount(CashopActivity cashopActivity) {
		return cashopActivity.goldAmount;
	}

	public static void loadGoodsByCashGoldFor(CashopActivity cashopActivity, int pageIndex, int goldAmount) {
		cashopActivity.loadGoodsByCashGold(pageIndex, goldAmount);
	}

	public  static TextView getHintView(CashopActivity cashopActivity) {
		return cashopActivity.hintView;
	}
	public  static String getGoodsType(CashopActivity cashopActivity) {
		return cashopActivity.goodsType;
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		// Requests the current pageIndex as it stands; this method never advances it.
		if(!isLastPage){
			if (queryType == 1) {
				new GoodsListTask(CashopActivity.this, handler, pageIndex, city,goldAmount).execute("http://www.mall.example/goodsAction/getGoodsByCashGold.do");
			} else if (queryType == 3) {
				new GoodsListTask3(CashopActivity.this, handler, pageIndex, city,"1").execute("http://www.mall.example/goodsAction/getAllGoodsByPhone.do");
			} else if (queryType == 2) {
				loadGoodsByCity(pageIndex);
			} else if (queryType == 4) {
				new GoodsListTask3(CashopActivity.this, handler, pageIndex, city,"2").execute("http://www.mall.example/goodsAction/getAllGoodsByPhone.do");
			} else if (queryType == 5) {
				new GoodsListTask3(CashopActivity.this, handler, pageIndex, city,"3").execute("http://www.mall.example/goodsAction/getAllGoodsByPhone.do");
			} else if (queryType == 6) {
				new GoodsListTask3(CashopActivity.this, handler, pageIndex, city,"4").execute("http://www.mall.example/goodsAction/getAllGoodsByPhone.do");
			} else if (queryType == 0) {
				// The keyword is read again from the box, so editing it after a search changes
				// what later pages query.
				searchKeyword = searchInput.getText().toString().trim();
				searchGoodsByName(pageIndex);
			}
		}else{
			// With isLastPage true, its initial value, a load-more requests phone goods of
			// goodsType, which is empty when no extras were given.
			new GoodsListTask3(CashopActivity.this, handler, pageIndex, city,goodsType).execute("http://www.mall.example/goodsAction/getAllGoodsByPhone.do");
		}
	}

	public void stopLoadingDelayed() {
		// Posts CashopRefreshTask on the handler to run 1000 ms later.
		handler.postDelayed(new CashopRefreshTask(this), 1000);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Taps are ignored while no adapter is set, as right after a new search begins.
		if (adapter != null) {
			// Every row item is assumed to be a DalsatecGoods.
			int goodsId =((DalsatecGoods)  parent.getItemAtPosition(position)).getGoodsId();
			Intent intent = new Intent(CashopActivity.this, GoodsDetailsActivity.class);
			// The goods id is passed as an int extra named "goodsId".
			intent.putExtra("goodsId", goodsId);
			startActivity(intent);
		}
	}

}
