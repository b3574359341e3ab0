/*
 * Hosts five detail fragments in a ViewPager, linked both ways with a RadioGroup tab bar, and
 * applies a validated date range to whichever page is showing. The filter button builds a
 * DateRangeDialog whose four controls each get a MyTreasureDetailsClickListener bound to this
 * activity. searchTreasureDetails reads that dialog's date views, so it depends on showQueryDialog
 * having set queryDialog. The pages take the range through different methods: loadOrders at index
 * 0, loadFiltered at index 4 and search for the rest. The back button simply finishes.
 */
package net.dalsatec.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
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

import unnamed.MyTreasureDetailsDateListener;
import unnamed.MyTreasureDetailsClickListener;
import unnamed.GoodsOrderFragment;
import unnamed.MoneyListFragment;
import unnamed.GoldOrderListFragment;
import unnamed.PagedListFragment;
import unnamed.OrderSummaryFragment;
import android.support.v4.app.FragmentManager;
import unnamed.FragmentListPagerAdapter;
import unnamed.ToastUtil;
import unnamed.DateRangeDialog;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import unnamed.SoundEffectActivity;

@SuppressLint("HandlerLeak")
public class MyTreasureDetailsActivity extends SoundEffectActivity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener,
		OnPageChangeListener {

	/**
	 * Taken when the activity object is built and used only to back the pager adapter.
	 */
	private FragmentManager fragmentManager = this.getSupportFragmentManager();
	/** frame content layout **/
	private ViewPager viewPager;
	/**
	 * Each of its five radio buttons maps to one pager index in onCheckedChanged, and
	 * onPageSelected maps each index back.
	 */
	private RadioGroup tabGroup;

	/**
	 * Pages created once in init and reached by pager index in queryCurrentTab.
	 */
	private GoodsOrderFragment pageOne;

	private OrderSummaryFragment pageTwo;

	private GoldOrderListFragment pageThree;

	private MoneyListFragment pageFour;

	private PagedListFragment pageFive;

	/** title **/
	private Button backButton, queryButton;

	/**
	 * Replaced on every showQueryDialog call and read by searchTreasureDetails.
	 */
	private DateRangeDialog queryDialog;

	public static DateRangeDialog getQueryDialog(MyTreasureDetailsActivity activity) {
		return activity.queryDialog;
	}

	public static void setQueryDialog(MyTreasureDetailsActivity activity,
			DateRangeDialog dialog) {
		activity.queryDialog = dialog;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_mytreasuredetails);

		// init must precede initViews, which puts the page fields into the adapter list.
		this.init();
		this.initViews();
	}

	/**
	 * init variants
	 **/
	private void init() {
		pageOne = new GoodsOrderFragment();
		pageTwo = new OrderSummaryFragment();
		pageThree = new GoldOrderListFragment();
		pageFour = new MoneyListFragment();
		pageFive = new PagedListFragment();
	}

	private void initViews() {
		backButton = (Button) findViewById(R.id.treasuredetail_back_btn);
		queryButton = (Button) findViewById(R.id.treasuredetail_filter_btn);
		tabGroup = (RadioGroup) findViewById(R.id.treasuredetail_tab_change);
		viewPager = (ViewPager) findViewById(R.id.treasuredetail_viewpager);

		backButton.setOnClickListener(this);
		queryButton.setOnClickListener(this);

		viewPager.setOnPageChangeListener(this);
		tabGroup.setOnCheckedChangeListener(this);
		// List order fixes the indices 0 to 4 used by queryCurrentTab, onPageSelected and
		// onCheckedChanged.
		List<Fragment> fragmentList = new ArrayList<Fragment>();
		fragmentList.add(pageOne);
		fragmentList.add(pageTwo);
		fragmentList.add(pageThree);
		fragmentList.add(pageFour);
		fragmentList.add(pageFive);
		viewPager.setAdapter(new FragmentListPagerAdapter(fragmentManager,
				fragmentList));
		viewPager.setCurrentItem(0);
		// A limit equal to the page count keeps all five fragments alive off screen.
		viewPager.setOffscreenPageLimit(fragmentList.size());
		viewPager.setScrollContainer(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.treasuredetail_back_btn:
			this.finish();
			break;
		case R.id.treasuredetail_filter_btn:
			this.showQueryDialog();
			break;
		default:
			break;
		}
	}

	public void showQueryDialog() {
		// A new non-cancelable dialog on each press, closed neither by the back key nor by outside
		// touches.
		queryDialog = new DateRangeDialog(this, 1);
		queryDialog.show();
		queryDialog.setCancelable(false);

		queryDialog.startLayout
				.setOnClickListener(new MyTreasureDetailsClickListener(this));
		queryDialog.endLayout
				.setOnClickListener(new MyTreasureDetailsClickListener(this));
		queryDialog.confirmButton
				.setOnClickListener(new MyTreasureDetailsClickListener(this));
		queryDialog.cancelButton
				.setOnClickListener(new MyTreasureDetailsClickListener(this));
	}

	/**
	 * Opens a picker preset to today; the chosen date goes with its TextView to
	 * MyTreasureDetailsDateListener.
	 */
	public void showDatePicker(TextView dateView) {
		Calendar cal = Calendar.getInstance();
		new DatePickerDialog(this, new MyTreasureDetailsDateListener(this,
				dateView), cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
				cal.get(Calendar.DAY_OF_MONTH)).show();
	}

	public void searchTreasureDetails() {
		String startDate = queryDialog.startDateView.getText().toString();
		String endDate = queryDialog.endDateView.getText().toString();

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd",
				Locale.getDefault());
		// Holds the current time, while the parsed dates fall at midnight, so today passes the
		// future-date check.
		Date nowDate = new Date(System.currentTimeMillis());
		Date startcompareDate = null;
		Date endcompareDate = null;
		try {
			startcompareDate = format.parse(startDate);
			endcompareDate = format.parse(endDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Checks run in order: a date later than now, then equal ends, then start after end; the
		// first failure shows a toast and ends the method.
		if (endcompareDate.after(nowDate) || startcompareDate.after(nowDate)) {
			ToastUtil.showToast(this, "查询时间不能在当前时间之后");
		} else if (endcompareDate.equals(startcompareDate)) {
			ToastUtil.showToast(this, "结束时间与开始时间相同");
		} else if (startcompareDate.after(endcompareDate)) {
			ToastUtil.showToast(this, "结束时间在开始时间之前");
		} else {

			// Reached only when the start is strictly before the end and neither is later than
			// now.
			this.queryCurrentTab(startDate, endDate);
		}
	}

	/**
	 * Dispatches by the current pager index; any index outside 0 to 4 does nothing.
	 */
	private void queryCurrentTab(String startDate, String endDate) {
		switch (viewPager.getCurrentItem()) {
		case 0:
			pageOne.loadOrders(startDate, endDate);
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
			pageFive.loadFiltered(startDate, endDate);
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
	 * Keeps the tab bar in step with swipes; checking a button fires onCheckedChanged, which
	 * targets the page already shown.
	 */
	@Override
	public void onPageSelected(int position) {
		switch (position) {
		case 0:
			tabGroup.check(R.id.treasuredetail_radio_btn_1);
			break;
		case 1:
			tabGroup.check(R.id.treasuredetail_radio_btn_2);
			break;
		case 2:
			tabGroup.check(R.id.treasuredetail_radio_btn_3);
			break;
		case 3:
			tabGroup.check(R.id.treasuredetail_radio_btn_4);
			break;
		case 4:
			tabGroup.check(R.id.treasuredetail_radio_btn_5);
			break;
		default:
			break;
		}
	}

	/**
	 * Tab taps switch pages without a scroll animation.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.treasuredetail_radio_btn_1:
			viewPager.setCurrentItem(0, false);
			break;
		case R.id.treasuredetail_radio_btn_2:
			viewPager.setCurrentItem(1, false);
			break;
		case R.id.treasuredetail_radio_btn_3:
			viewPager.setCurrentItem(2, false);
			break;
		case R.id.treasuredetail_radio_btn_4:
			viewPager.setCurrentItem(3, false);
			break;
		case R.id.treasuredetail_radio_btn_5:
			viewPager.setCurrentItem(4, false);
			break;
		default:
			break;
		}
	}
}
