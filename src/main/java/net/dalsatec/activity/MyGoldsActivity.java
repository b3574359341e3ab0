/*
 * Shows the user's score balance and two order lists in a ViewPager, with a date-range filter that
 * applies to whichever page is showing. The radio tabs and the pager keep each other in step:
 * selecting a page checks its tab, and checking a tab selects its page. showDateDialog opens a
 * DateRangeDialog whose four controls each get a MyGoldsClickListener bound to this activity.
 * showDatePicker and searchGolds are public for that listener's use. searchGolds checks the two
 * yyyy-MM-dd dates and passes them to the search method of the fragment on the current page.
 */
package net.dalsatec.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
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

import android.support.v4.app.FragmentManager;
import unnamed.GoodsOrdersFragment;
import unnamed.MyGoldsClickListener;
import unnamed.MyGoldsDateListener;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import unnamed.PreferenceStore;
import unnamed.ScoreFormatter;
import unnamed.SecondOrderListFragment;
import unnamed.SoundEffectActivity;
import unnamed.ToastUtil;
import unnamed.DateRangeDialog;
import unnamed.FragmentListPagerAdapter;

public class MyGoldsActivity extends SoundEffectActivity implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener, OnPageChangeListener {
	
	private Button backButton, filterButton, rechargeButton;
	private TextView scoresText;
	private RadioGroup tabGroup;
	private ViewPager viewPager;
	private DateRangeDialog dateDialog;
	private FragmentManager fragmentManager = getSupportFragmentManager();
	/**
	 * Each fragment is created once. Its index in the pager list (0 orders, 1 second list) is the
	 * position that dispatchQuery, onPageSelected and onCheckedChanged rely on.
	 */
	private GoodsOrdersFragment ordersFragment = new GoodsOrdersFragment();
	private SecondOrderListFragment secondFragment = new SecondOrderListFragment();
	
	/**
	 * Static accessors give other classes access to the current date dialog through an explicit
	 * instance.
	 */
	public static DateRangeDialog getQueryDialog(MyGoldsActivity instance) {
		return instance.dateDialog;
	}
	
	public static void setQueryDialog(MyGoldsActivity instance,
			DateRangeDialog dateDialog) {
		instance.dateDialog = dateDialog;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_gold);
		initViews();
	}

	private void initViews() {
		backButton = (Button) findViewById(R.id.button_title_left);
		filterButton = (Button) findViewById(R.id.filter_date);
		tabGroup = (RadioGroup) findViewById(R.id.tab);
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		rechargeButton = (Button) findViewById(R.id.recharge);
		scoresText = (TextView) findViewById(R.id.gold);
		
		backButton.setOnClickListener(this);
		filterButton.setOnClickListener(this);
		viewPager.setOnPageChangeListener(this);
		tabGroup.setOnCheckedChangeListener(this);
		rechargeButton.setOnClickListener(this);
		
		List<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(ordersFragment);
		fragments.add(secondFragment);
		FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(fragmentManager, fragments);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(0);
		// The limit equals the page count (2), so switching tabs does not destroy the other
		// fragment's view.
		viewPager.setOffscreenPageLimit(fragments.size());
		viewPager.setScrollContainer(false);
		
		// The score comes from the stored "userScores" string, with an empty default, and is
		// formatted by ScoreFormatter before display.
		String scores = PreferenceStore.getInstance(this).getString("userScores", "");
		scoresText.setText(ScoreFormatter.format(scores));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_title_left:
			finish();
			break;
		case R.id.filter_date:
			showDateDialog();
			break;
		case R.id.recharge:
			startActivity(new Intent(this, RechargeActivity.class));
			break;
		}
	}
	
	public void showDateDialog() {
		// Each call builds a new dialog and replaces the stored reference. searchGolds reads
		// whichever dialog was opened last.
		dateDialog = new DateRangeDialog(this, 1);
		dateDialog.show();
		// setCancelable(false) stops the back key and outside touches from closing the dialog, so
		// it closes only through its own controls.
		dateDialog.setCancelable(false);
		dateDialog.startLayout.setOnClickListener(new MyGoldsClickListener(this));
		dateDialog.endLayout.setOnClickListener(new MyGoldsClickListener(this));
		dateDialog.confirmButton.setOnClickListener(new MyGoldsClickListener(this));
		dateDialog.cancelButton.setOnClickListener(new MyGoldsClickListener(this));
	}

	public void showDatePicker(TextView textView) {
		// The picker opens on today's date. The chosen date goes to MyGoldsDateListener together
		// with the TextView it should fill.
		Calendar calendar = Calendar.getInstance();
		new DatePickerDialog(this,
				new MyGoldsDateListener(this, textView),
				calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH)).show();
	}
	
	public void searchGolds() {
		// Requires showDateDialog to have run first, because both texts are read from the dialog's
		// date views.
		String start = dateDialog.startDateView.getText().toString();
		String end = dateDialog.endDateView.getText().toString();
		// Both texts are parsed as yyyy-MM-dd, which gives midnight of that day, so two equal
		// texts produce equal Dates.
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
		// The checks run in this order: a future date first, then equal dates, then start after
		// end. An identical start and end in the past therefore gets the "same time" message, and
		// only a valid range reaches dispatchQuery.
		if (endDate.after(now) || startDate.after(now)) {
			ToastUtil.showToast(this, "查询时间不能在当前时间之后");
		} else if (endDate.equals(startDate)) {
			ToastUtil.showToast(this, "结束时间与开始时间相同");
		} else if (startDate.after(endDate)) {
			ToastUtil.showToast(this, "结束时间在开始时间之前");
		} else {
			// The original strings are passed on, not the parsed Dates.
			dispatchQuery(start, end);
		}
	}

	private void dispatchQuery(String start, String end) {
		// Only positions 0 and 1 have a fragment. Any other position sends no query.
		int position = viewPager.getCurrentItem();
		switch (position) {
		case 0:
			ordersFragment.search(start, end);
			break;
		case 1:
			secondFragment.search(start, end);
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	/**
	 * Keeps the tab in step when the user swipes. check() on a tab that is already checked does
	 * not fire onCheckedChanged again, so the two listeners do not loop.
	 */
	@Override
	public void onPageSelected(int position) {
		switch (position) {
		case 0:
			tabGroup.check(R.id.goods_order);
			break;
		case 1:
			tabGroup.check(R.id.second_order);
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Tab ids map to pager positions 0 and 1, matching the order of the fragments list.
		switch (checkedId) {
		case R.id.goods_order:
			viewPager.setCurrentItem(0);
			break;
		case R.id.second_order:
			viewPager.setCurrentItem(1);
			break;
		}
	}
}
