/*
 * Pages through advert details with one AdvertFragment2 per advert, using the list held by
 * LookAdvertActivity.instance and opening at the "position" extra, which defaults to 0. Each
 * fragment gets its advert as the "advert" argument and this activity as its AdvertListener.
 * LookAdvertActivity.instance must be set before this screen starts.
 */
package net.dalsatec.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.List;

import net.dalsatec.entity.DalsaTecAdvertising;

import unnamed.AdvertFragment2;
import unnamed.AdvertListener;
import unnamed.BaseActivity;
import unnamed.FragmentListStatePagerAdapter;

/**
 * 浏览广告详情：商户广告逐页浏览，打开在列表中点击的那一条
 */
public class ReadAdvertInfoActivity extends BaseActivity implements AdvertListener {
	private ViewPager viewPager;
	/**
	 * Filled in list order, so a pager index matches the position of the same advert in the list
	 * screen.
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_read_advert_info);
		viewPager = (ViewPager) findViewById(R.id.read_advert_pager);

		int position = getIntent().getIntExtra("position", 0);
		// 与列表同一批广告对象，领取后的状态带回列表
		List<DalsaTecAdvertising> adverts = LookAdvertActivity.instance.getAdverts();
		for (DalsaTecAdvertising advert : adverts) {
			AdvertFragment2 fragment = new AdvertFragment2();
			Bundle bundle = new Bundle();
			bundle.putSerializable("advert", advert);
			fragment.setArguments(bundle);
			fragment.setAdvertListener(this);
			fragments.add(fragment);
		}
		viewPager.setAdapter(new FragmentListStatePagerAdapter(getSupportFragmentManager(), fragments));
		// Runs after setAdapter, since ViewPager needs pages to move to; an index past the end is
		// clamped to the last page.
		viewPager.setCurrentItem(position);
	}
}
