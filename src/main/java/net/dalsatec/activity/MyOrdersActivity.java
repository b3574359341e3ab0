/*
 * Hosts five order-list fragments in a ViewPager, with a RadioGroup tab bar kept in step with it
 * in both directions, and filters the visible tab by a date range. The filter button builds a
 * DateRangeDialog whose four controls each get their own MyOrdersClickListener bound to this
 * activity. searchOrders later reads that dialog's date views, so showQueryDialog must have set
 * queryDialog before it runs. A range that passes the checks goes to the search method of
 * whichever fragment the pager shows. The launching intent's "intent_from" extra decides where
 * back navigation leads.
 */
package net.dalsatec.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.dalsatec.R;

import unnamed.GoodsOrderListFragment2;
import unnamed.MyOrdersClickListener;
import unnamed.MyOrdersDateListener;
import unnamed.OrderListFragment;
import unnamed.OrdersFragment;
import unnamed.PriorityOrdersFragment;
import unnamed.RechargeListFragment;
import android.support.v4.app.FragmentManager;
import unnamed.FragmentListPagerAdapter;
import unnamed.ToastUtil;
import unnamed.DateRangeDialog;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import unnamed.SoundEffectActivity;

@SuppressLint("HandlerLeak")
public class MyOrdersActivity extends SoundEffectActivity implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener, OnPageChangeListener {

	/**
	 * Taken when the activity object is built, before onCreate, and used only to back the pager
	 * adapter.
	 */
	private FragmentManager fragmentManager = this.getSupportFragmentManager();
	/** frame content layout **/
	private ViewPager viewPager;
	/**
	 * Each of its five radio buttons maps to one pager index in onCheckedChanged, and
	 * onPageSelected maps each index back to its button.
	 */
	private RadioGroup tabGroup;

	/**
	 * The five pages are created once in init and kept so that queryCurrentTab can reach the right
	 * one by pager index 0 to 4.
	 */
	private PriorityOrdersFragment pageOne;

	private OrdersFragment pageTwo;

	private GoodsOrderListFragment2 pageThree;

	private RechargeListFragment pageFour;

	private OrderListFragment pageFive;

	/** title **/
	private Button backButton, filterButton;

	/**
	 * Replaced by a new dialog on every showQueryDialog call and read by searchOrders, so it
	 * always refers to the latest filter request.
	 */
	private DateRangeDialog queryDialog;

	/**
	 * Holds the "intent_from" extra, which is null when the launching intent lacks it.
	 */
	private String from = "";

	/**
	 * Static accessor that lets helper classes holding this activity reach the dialog and its
	 * views.
	 */
	public static DateRangeDialog getQueryDialog(MyOrdersActivity activity) {
		return activity.queryDialog;
	}

	public static void setQueryDialog(MyOrdersActivity activity,
			DateRangeDialog dialog) {
		activity.queryDialog = dialog;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_myorders);

		// init must run first because initViews puts the page fields into the adapter list, and
		// they would still be null otherwise.
		this.init();
		this.initViews();
	}

	/**
	 * init variants
	 **/
	private void init() {
		pageOne = new PriorityOrdersFragment();
		pageTwo = new OrdersFragment();
		pageThree = new GoodsOrderListFragment2();
		pageFour = new RechargeListFragment();
		pageFive = new OrderListFragment();
	}

	private void initViews() {
		backButton = (Button) findViewById(R.id.back_btn);
		filterButton = (Button) findViewById(R.id.filter_btn);
		tabGroup = (RadioGroup) findViewById(R.id.tab_change);
		viewPager = (ViewPager) findViewById(R.id.myorders_viewpager);

		backButton.setOnClickListener(this);
		filterButton.setOnClickListener(this);

		viewPager.setOnPageChangeListener(this);
		tabGroup.setOnCheckedChangeListener(this);
		// List order fixes the pager indices, from pageOne at 0 to pageFive at 4; queryCurrentTab,
		// onPageSelected and onCheckedChanged all rely on this order.
		List<Fragment> fragmentList = new ArrayList<Fragment>();
		fragmentList.add(pageOne);
		fragmentList.add(pageTwo);
		fragmentList.add(pageThree);
		fragmentList.add(pageFour);
		fragmentList.add(pageFive);
		viewPager.setAdapter(new FragmentListPagerAdapter(fragmentManager,
				fragmentList));
		viewPager.setCurrentItem(0);
		// A limit of 5 pages on each side covers all five pages, so no fragment is torn down when
		// it leaves the screen.
		viewPager.setOffscreenPageLimit(fragmentList.size());
		viewPager.setScrollContainer(false);

		Intent intent = getIntent();
		// getStringExtra returns null when the extra was not supplied.
		from = intent.getStringExtra("intent_from");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			this.onBackPressed();
			break;
		case R.id.filter_btn:
			this.showQueryDialog();
			break;
		default:
			break;
		}
	}

	public void showQueryDialog() {
		// Builds a new dialog on every press; setCancelable(false) stops the back key and outside
		// touches from dismissing it.
		queryDialog = new DateRangeDialog(this, 1);
		queryDialog.show();
		queryDialog.setCancelable(false);

		// Each of the four views gets a separate listener instance bound to this activity.
		queryDialog.startLayout
				.setOnClickListener(new MyOrdersClickListener(this));
		queryDialog.endLayout
				.setOnClickListener(new MyOrdersClickListener(this));
		queryDialog.confirmButton
				.setOnClickListener(new MyOrdersClickListener(this));
		queryDialog.cancelButton
				.setOnClickListener(new MyOrdersClickListener(this));
	}

	/**
	 * Opens a picker preset to today; Calendar.MONTH is zero-based, which DatePickerDialog also
	 * expects. The chosen date goes to MyOrdersDateListener together with the TextView it belongs
	 * to.
	 */
	public void showDatePicker(TextView dateView) {
		Calendar cal = Calendar.getInstance();
		new DatePickerDialog(this, new MyOrdersDateListener(this, dateView),
				cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
				cal.get(Calendar.DAY_OF_MONTH)).show();
	}

	public void searchOrders() {
		// Both ends are read as plain yyyy-MM-dd text from the dialog, so queryDialog must already
		// exist.
		String startDate = queryDialog.startDateView.getText().toString();
		String endDate = queryDialog.endDateView.getText().toString();

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd",
				Locale.getDefault());
		// Holds the current time of day, while the parsed dates fall at midnight, so a date equal
		// to today still passes the first check.
		Date nowDate = new Date(System.currentTimeMillis());
		Date startcompareDate = null;
		Date endcompareDate = null;
		try {
			startcompareDate = format.parse(startDate);
			endcompareDate = format.parse(endDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Checks run in order and the first failure shows its toast and stops: a date later than
		// now, then equal ends, then start after end. For example, two identical past dates pass
		// the first check and stop at the second.
		if (endcompareDate.after(nowDate) || startcompareDate.after(nowDate)) {
			ToastUtil.showToast(this, "查询时间不能在当前时间之后");
		} else if (endcompareDate.equals(startcompareDate)) {
			ToastUtil.showToast(this, "结束时间与开始时间相同");
		} else if (startcompareDate.after(endcompareDate)) {
			ToastUtil.showToast(this, "结束时间在开始时间之前");
		} else {
			// Only a range whose start is strictly before its end, with neither end later than
			// now, reaches a page.
			this.queryCurrentTab(startDate, endDate);
		}
	}

	/**
	 * Dispatches by the pager's current index; any index outside 0 to 4 does nothing.
	 */
	private void queryCurrentTab(String startDate, String endDate) {
		switch (viewPager.getCurrentItem()) {
		case 0:
			pageOne.search(startDate, endDate);
			break;
		case 1:
			pageTwo.search(startDate, endDate);
			break;
		case 2:
			pageThree.search(startDate, endDate);
			break;
		case 3:
			pageFour.search(startDate, endDate);
			break;
		case 4:
			pageFive.search(startDate, endDate);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * Keeps the tab bar in step when the user swipes; checking a button fires onCheckedChanged,
	 * which points the pager at the index it already shows.
	 */
	@Override
	public void onPageSelected(int position) {
		switch (position) {
		case 0:
			tabGroup.check(R.id.myorders_radio_btn_1);
			break;
		case 1:
			tabGroup.check(R.id.myorders_radio_btn_2);
			break;
		case 2:
			tabGroup.check(R.id.myorders_radio_btn_3);
			break;
		case 3:
			tabGroup.check(R.id.myorders_radio_btn_4);
			break;
		case 4:
			tabGroup.check(R.id.myorders_radio_btn_5);
			break;
		default:
			break;
		}
	}

	/**
	 * Tab taps switch pages with smooth scrolling off, so the page jumps there without animation.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.myorders_radio_btn_1:
			viewPager.setCurrentItem(0, false);
			break;
		case R.id.myorders_radio_btn_2:
			viewPager.setCurrentItem(1, false);
			break;
		case R.id.myorders_radio_btn_3:
			viewPager.setCurrentItem(2, false);
			break;
		case R.id.myorders_radio_btn_4:
			viewPager.setCurrentItem(3, false);
			break;
		case R.id.myorders_radio_btn_5:
			viewPager.setCurrentItem(4, false);
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// When opened with intent_from equal to SucceedExchangeActivity, back returns to
		// GoodsDetailsActivity. CLEAR_TOP with SINGLE_TOP reuses an existing instance in the task
		// and removes the activities above it instead of stacking a new one.
		if (!TextUtils.isEmpty(from) && "SucceedExchangeActivity".equals(from)) {
			Intent intent = new Intent(this, GoodsDetailsActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			finish();
		} else {
			this.finish();
		}
	}
}
