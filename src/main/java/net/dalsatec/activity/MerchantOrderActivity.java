/*
 * Hosts four order-list fragments in a ViewPager and keeps a RadioGroup of tabs in step with the
 * page shown. Checking a tab jumps the pager to its page without animation. Selecting a page, by
 * swipe or by code, checks the matching radio button. The tab order differs from the page order,
 * so the two switch statements hold inverse mappings and must be changed together. The back button
 * closes the activity.
 */
package net.dalsatec.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;

import net.dalsatec.R;

import unnamed.FragmentListPagerAdapter;
import unnamed.GoodsOrderListFragment;
import unnamed.GoodsOrderType2ListFragment;
import unnamed.InquiryOrderListFragment;
import unnamed.SecondaryOrderListFragment;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v4.app.FragmentManager;
import unnamed.SoundEffectActivity;

public class MerchantOrderActivity extends SoundEffectActivity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener,OnPageChangeListener {
	
	private RadioGroup tabGroup;
	private ViewPager viewPager;
	private FragmentManager fragmentManager = getSupportFragmentManager();
	private Button submitButton;
	//tab内容
	private GoodsOrderListFragment allFragment = new GoodsOrderListFragment();
	/**
	 * Created with the activity; their order of insertion in initViews, not the order declared
	 * here, fixes their pager positions.
	 */
	private SecondaryOrderListFragment unpaidFragment = new SecondaryOrderListFragment();
	private InquiryOrderListFragment shippedFragment = new InquiryOrderListFragment();
	private GoodsOrderType2ListFragment completedFragment = new GoodsOrderType2ListFragment();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_order);
		initViews();
	}

	private void initViews() {
		
		submitButton = (Button) findViewById(R.id.left_size);
		tabGroup = (RadioGroup) findViewById(R.id.body_rg_bottom1);
		viewPager = (ViewPager) findViewById(R.id.my_order_viewPager);
		
		submitButton.setOnClickListener(this);
		viewPager.setOnPageChangeListener(this);
		tabGroup.setOnCheckedChangeListener(this);
		//tab页面切换的适配器
		List<Fragment> fragments = new ArrayList<Fragment>();
		// Page indices follow insertion order: 0 all, 1 unpaid, 2 shipped, 3 completed.
		fragments.add(allFragment);
		fragments.add(unpaidFragment);
		fragments.add(shippedFragment);
		fragments.add(completedFragment);
		FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(fragmentManager, fragments);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(0);
		// A limit equal to the page count (4) keeps every fragment alive, so switching tabs never
		// rebuilds a list.
		viewPager.setOffscreenPageLimit(fragments.size());
		viewPager.setScrollContainer(false);
		
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Tab to page: rb1→0, rb2→3, rb3→2, rb4→1; passing false switches without the scroll
		// animation.
		switch (checkedId) {
		case R.id.body_rb1:
			viewPager.setCurrentItem(0,false);
			break;
		case R.id.body_rb2:
			viewPager.setCurrentItem(3,false);
			break;
		case R.id.body_rb3:
			viewPager.setCurrentItem(2,false);
			break;
		case R.id.body_rb4:
			viewPager.setCurrentItem(1,false);
			break;
		default:
			break;
		}
	}


	@Override
	public void onPageSelected(int position) {
		// Page to tab, the inverse of onCheckedChanged: 0→rb1, 1→rb4, 2→rb3, 3→rb2.
		switch (position) {
		case 0:
			tabGroup.check(R.id.body_rb1);
			break;
		case 1:
			tabGroup.check(R.id.body_rb4);
			break;
		case 2:
			tabGroup.check(R.id.body_rb3);
			break;
		case 3:
			tabGroup.check(R.id.body_rb2);
			break;
		default:
			break;
		}
	}

	/**
	 * Empty, but required by OnPageChangeListener.
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_size:
			finish();
			break;

		default:
			break;
		}
	}
	
}
