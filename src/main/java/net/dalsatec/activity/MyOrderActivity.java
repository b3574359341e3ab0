/*
 * Shows the user's orders under three tabs. Each tab is loaded page by page into a MyListView by
 * its own task: OrderListTask2 for tab 1, OrderListTask for tab 2 and GoldReflectedTask for tab 3.
 * The page, tab, startDate and endDate fields make up the current query. Every load goes through
 * loadOrders, which shows the loading layout, restyles the tab buttons and starts the matching
 * task with those values. Results return through a MyOrderHandler built with this activity. The
 * static accessors give code outside the class access to the buttons, list, loading layout, page,
 * tab, the three adapters and the date dialog.
 */
package net.dalsatec.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import net.dalsatec.entity.DalsatecGoodsOrder;
import net.dalsatec.view.MyListView;

import unnamed.MyOrderClickListener;
import unnamed.MyOrderDateListener;
import unnamed.MyOrderHandler;
import unnamed.RefreshListener;
import unnamed.GoldReflectedListAdapter;
import unnamed.RechargeAdapter;
import unnamed.OrderListAdapter;
import unnamed.GoldReflectedTask;
import unnamed.OrderListTask;
import unnamed.OrderListTask2;
import unnamed.IntentUtil;
import unnamed.PreferenceStore;
import unnamed.ToastUtil;
import unnamed.DateRangeDialog;

/**
 * Suppresses the HandlerLeak lint warning for the class. The handler field holds a MyOrderHandler
 * created with this activity.
 */
@SuppressLint("HandlerLeak")
public class MyOrderActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener, RefreshListener {
	private Button backButton, filterButton, tab1Button, tab2Button, tab3Button;
	private Button optionOneButton, optionTwoButton;
	private MyListView listView;
	private LinearLayout loadingLayout;
	private LinearLayout tab2Layout, tab3Layout;
	private RelativeLayout filterLayout;
	private DateRangeDialog dateDialog;
	private PreferenceStore preferences;
	
	private int page = 1;
	/**
	 * Valid tabs are 1, 2 and 3. For any other value loadOrders still resets the tab styling but
	 * starts no task.
	 */
	private int tab = 1;
	/**
	 * One adapter per tab, as reload maps them: ordersAdapter for tab 1, orderListAdapter for tab
	 * 2 and shippedAdapter for tab 3.
	 */
	private OrderListAdapter ordersAdapter = null;
	private RechargeAdapter orderListAdapter = null;
	private GoldReflectedListAdapter shippedAdapter = null;
	/**
	 * Empty strings mean no date range. queryByDate fills them, and every onClick and onRefresh
	 * empties them again.
	 */
	private String startDate = "";
	private String endDate = "";
	private Handler handler = new MyOrderHandler(this);
	
	/**
	 * Static accessors expose these private fields to other classes through an explicit instance.
	 */
	public static Button getTab1Button(MyOrderActivity instance) {
		return instance.tab1Button;
	}

	public static Button getTab2Button(MyOrderActivity instance) {
		return instance.tab2Button;
	}

	public static Button getTab3Button(MyOrderActivity instance) {
		return instance.tab3Button;
	}
	
	public static MyListView getListView(MyOrderActivity instance) {
		return instance.listView;
	}

	public static LinearLayout getLoadingLayout(MyOrderActivity instance) {
		return instance.loadingLayout;
	}
	
	public static int getPage(MyOrderActivity instance) {
		return instance.page;
	}

	public static void setPage(MyOrderActivity instance, int page) {
		instance.page = page;
	}

	public static int getTab(MyOrderActivity instance) {
		return instance.tab;
	}

	public static void setOrdersAdapter(MyOrderActivity instance,
			OrderListAdapter ordersAdapter) {
		instance.ordersAdapter = ordersAdapter;
	}

	public static OrderListAdapter getOrdersAdapter(MyOrderActivity instance) {
		return instance.ordersAdapter;
	}
	
	public static void setOrderListAdapter(MyOrderActivity instance,
			RechargeAdapter orderListAdapter) {
		instance.orderListAdapter = orderListAdapter;
	}

	public static RechargeAdapter getOrderListAdapter(MyOrderActivity instance) {
		return instance.orderListAdapter;
	}

	public static void setShippedAdapter(MyOrderActivity instance,
			GoldReflectedListAdapter shippedAdapter) {
		instance.shippedAdapter = shippedAdapter;
	}

	public static GoldReflectedListAdapter getShippedAdapter(MyOrderActivity instance) {
		return instance.shippedAdapter;
	}

	public static DateRangeDialog getDateDialog(MyOrderActivity instance) {
		return instance.dateDialog;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_orders);
		initViews();
		// Assigned in onCreate, which runs before onStart, the method that reads it.
		preferences = PreferenceStore.getInstance(this);
	}
	
	@Override
	protected void onStart() {
		// The helper page with helper_1 is shown only while the "firstOrders" flag is true, its
		// default. The flag is then stored as false, so it appears on the first start only.
		if (preferences.getBoolean("firstOrders", true)) {
			IntentUtil.openHelperPage(this, R.drawable.helper_1);
			preferences.putBoolean("firstOrders", false);
		}
		super.onStart();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Every resume drops all three adapters and loads page 1 of the current tab. The page
		// field itself is left unchanged.
		ordersAdapter = null;
		orderListAdapter = null;
		shippedAdapter = null;
		loadOrders(1, tab);
	}
	private void initViews() {
		tab1Button = (Button) findViewById(R.id.tab1);
		tab2Button = (Button) findViewById(R.id.tab2);
		tab3Button = (Button) findViewById(R.id.tab3);
		backButton = (Button) findViewById(R.id.button_title_left);
		listView = (MyListView) findViewById(R.id.order_list);
		loadingLayout = (LinearLayout) findViewById(R.id.layout_loading);
		filterLayout = (RelativeLayout) findViewById(R.id.filter_layout);
		tab2Layout = (LinearLayout) findViewById(R.id.tab2_layout);
		tab3Layout = (LinearLayout) findViewById(R.id.tab3_layout);
		// The filter bar starts hidden because tab 1 is the initial tab. Clicking tab 2 or 3 shows
		// it.
		filterLayout.setVisibility(View.GONE);
		optionOneButton = (Button) findViewById(R.id.option1);
		optionTwoButton = (Button) findViewById(R.id.option2);
		filterButton = (Button) findViewById(R.id.filter);
		
		backButton.setOnClickListener(this);
		tab1Button.setOnClickListener(this);
		tab2Button.setOnClickListener(this);
		tab3Button.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		listView.setonRefreshListener(this);
		optionOneButton.setOnClickListener(this);
		optionTwoButton.setOnClickListener(this);
		filterButton.setOnClickListener(this);
	}
	
	private void loadOrders(int page, int tab) {
		// On page 1 the list is hidden while it loads. Later pages keep it visible so earlier rows
		// stay on screen.
		loadingLayout.setVisibility(View.VISIBLE);
		if (page == 1) {
			listView.setVisibility(View.GONE);
		} else {
			listView.setVisibility(View.VISIBLE);
		}
		// resetTabs disables all three tab buttons and gives them the unselected look. The branch
		// below then restyles only the chosen tab as selected.
		resetTabs();
		if (tab == 1) {
			tab1Button.setTextColor(Color.BLACK);
			tab1Button.setBackgroundResource(R.drawable.tab_1_selected);
			tab1Button.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.icon_orders_selected, 0, 0, 0);
			// Each task gets the same inputs: page, tab and the date strings, which may be empty.
			new OrderListTask2(this, handler, page, tab,
					startDate, endDate).execute();
		} else if (tab == 2) {
			tab2Button.setTextColor(Color.BLACK);
			tab2Button.setBackgroundResource(R.drawable.tab_2_selected);
			tab2Button.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.icon_orders_selected2, 0, 0, 0);
			new OrderListTask(this, handler, page, tab,
					startDate, endDate).execute();
		} else if (tab == 3) {
			tab3Button.setTextColor(Color.BLACK);
			tab3Button.setBackgroundResource(R.drawable.tab_3_selected);
			tab3Button.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.icon_orders_selected3, 0, 0, 0);
			// Only the tab 3 task receives a URL through execute(). The other two tasks are
			// started with no arguments.
			new GoldReflectedTask(this, handler, page, tab, startDate, endDate).execute("http://www.appserver.example/goodsOrderAction/getAllOrderList.do");
		}
	}
	
	private void resetTabs() {
		tab1Button.setEnabled(false);
		tab2Button.setEnabled(false);
		tab3Button.setEnabled(false);
		tab1Button.setTextColor(Color.WHITE);
		tab2Button.setTextColor(Color.WHITE);
		tab3Button.setTextColor(Color.WHITE);
		tab1Button.setBackgroundResource(R.drawable.tab_1_unselected);
		tab2Button.setBackgroundResource(R.drawable.tab_2_unselected);
		tab3Button.setBackgroundResource(R.drawable.tab_3_unselected);
		tab1Button.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.icon_orders_unselected, 0, 0, 0);
		tab2Button.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.icon_orders_unselected2, 0, 0, 0);
		tab3Button.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.icon_orders_unselected3, 0, 0, 0);
	}
	
	/**
	 * Same dialog setup as in the gold screen, but the controls report to MyOrderClickListener.
	 */
	public void showDateDialog() {
		dateDialog = new DateRangeDialog(this, 1);
		dateDialog.show();
		dateDialog.setCancelable(false);
		dateDialog.startLayout.setOnClickListener(new MyOrderClickListener(this));
		dateDialog.endLayout.setOnClickListener(new MyOrderClickListener(this));
		dateDialog.confirmButton.setOnClickListener(new MyOrderClickListener(this));
		dateDialog.cancelButton.setOnClickListener(new MyOrderClickListener(this));
	}
	
	public void queryByDate() {
		// Requires showDateDialog to have run first, because the texts are read from its views.
		String start = dateDialog.startDateView.getText().toString();
		String end = dateDialog.endDateView.getText().toString();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		Date now = new Date(System.currentTimeMillis());
		Date startDate = null;
		Date endDate = null;
		try {
			startDate = format.parse(start);
			endDate = format.parse(end);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Same order of checks: future dates, then equal dates, then start after end. Only a valid
		// range changes the stored dates and reloads. For example, a start after the end shows a
		// toast and keeps the previous query.
		if (endDate.after(now) || startDate.after(now)) {
			ToastUtil.showToast(this, "查询时间不能在当前时间之后");
		} else if (endDate.equals(startDate)) {
			ToastUtil.showToast(this, "结束时间与开始时间相同");
		} else if (startDate.after(endDate)) {
			ToastUtil.showToast(this, "结束时间在开始时间之前");
		} else {
			// The texts are stored as typed, in yyyy-MM-dd form. Later loads send them until a
			// click or refresh clears them.
			this.startDate = start;
			this.endDate = end;
			reload();
		}
	}
	
	/**
	 * Restarts the current tab from page 1, dropping only that tab's adapter, then closes the
	 * dialog. dateDialog must already exist because dismissIfShowing is called on it.
	 */
	public void reload() {
		page = 1;
		switch (tab) {
		case 1:
			ordersAdapter = null;
			break;
		case 2:
			orderListAdapter = null;
			break;
		case 3:
			shippedAdapter = null;
			break;
		}
		loadOrders(page, tab);
		dateDialog.dismissIfShowing();
		page = 1;
	}
	
	public void showDatePicker(TextView textView) {
		Calendar calendar = Calendar.getInstance();
		new DatePickerDialog(this,
				new MyOrderDateListener(this, textView),
				calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH)).show();
	}

	@Override
	public void onClick(View v) {
		// Every click clears the date range first, including back, filter and the two option
		// buttons. Switching tabs therefore always loads without a date filter.
		startDate = "";
		endDate = "";
		switch (v.getId()) {
		case R.id.button_title_left:
			finish();
			break;
		case R.id.tab1:	
			// Each tab branch resets page to 1 and clears that tab's adapter before loading. Tabs
			// 2 and 3 also show the filter bar with their own sub-layout.
			filterLayout.setVisibility(View.GONE);
			page = 1;
			tab = 1;
			ordersAdapter = null;
			loadOrders(page, tab);
			break;
		case R.id.tab2:
			filterLayout.setVisibility(View.VISIBLE);
			tab2Layout.setVisibility(View.VISIBLE);
			tab3Layout.setVisibility(View.GONE);
			page = 1;
			orderListAdapter = null;
			tab = 2;
			loadOrders(page, tab);
			break;
		case R.id.tab3:
			filterLayout.setVisibility(View.VISIBLE);
			tab2Layout.setVisibility(View.GONE);
			tab3Layout.setVisibility(View.VISIBLE);
			page = 1;
			tab = 3;
			shippedAdapter = null;
			loadOrders(page, tab);
			break;
		case R.id.filter:
			showDateDialog();
			break;
		case R.id.option1:
			// The option buttons only show a toast and start no load.
			ToastUtil.showToast(this, R.string.shipped);
			break;
		case R.id.option2:
			ToastUtil.showToast(this, R.string.unshipped);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only tab 1 rows open details, and only they are cast to DalsatecGoodsOrder. Clicks on the
		// other tabs do nothing. The id is sent as a string under "orderId".
		if (tab == 1) {
			DalsatecGoodsOrder order = (DalsatecGoodsOrder) parent
					.getItemAtPosition(position);
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("orderId", "" + order.getId());
			intent.putExtras(bundle);
			intent.setClass(this, OrderInfoActivity.class);
			startActivity(intent);
		}
	}

	@Override
	public void onRefresh() {
		// Clears the date range and reloads the current page of the current tab. Unlike a tab
		// click, it keeps the page number and the adapters.
		startDate = "";
		endDate = "";
		loadOrders(page, tab);
	}
	
}
