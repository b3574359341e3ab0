/*
 * Pages through the adverts of the screen that launched it, one AdvertFragment per advert,
 * starting at the tapped position. The "type" extra chooses the source: 1 reads
 * GetMoneyActivity.instance, and any other value reads AdvertsActivity.instance. Either way the
 * chosen activity must still be alive and hold a non-null list.
 */
package net.dalsatec.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.List;

import net.dalsatec.entity.DalsaTecAdvert;

import unnamed.AdvertFragment;
import unnamed.AdvertFragmentListener;
import unnamed.FragmentListStatePagerAdapter;
import unnamed.SoundEffectActivity;

/**
 * @Description: 广告详情界面
 *  
 */

public class GetMoneyfragmentActivity extends SoundEffectActivity implements
		AdvertFragmentListener {
	// ViewPager
	private ViewPager viewPager;
	// 广告列表
	private List<DalsaTecAdvert> adverts;
	/**
	 * Holds one fragment per advert, in list order, so page index equals advert index.
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>();
	private int position;
	private int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.getmoneyfragment_layout);
		// Must run first, because initAdverts sets the adapter on viewPager.
		initViewPager();
		initAdverts();
	}

	private void initAdverts() {
		// The extras bundle must be present; both "position" and "type" default to 0 when missing.
		position = getIntent().getExtras().getInt("position");
		type = getIntent().getExtras().getInt("type");
		if (type == 1) {
			adverts = GetMoneyActivity.instance.getAdvertItems();
		} else {
			adverts = AdvertsActivity.instance.getAdvertItems();
		}

		// Each advert is passed to its fragment as a Serializable under the "advert" key, and this
		// activity is set as the fragment's listener.
		for (DalsaTecAdvert advert : adverts) {
			AdvertFragment fragment = new AdvertFragment();
			Bundle bundle = new Bundle();
			bundle.putSerializable("advert", advert);
			fragment.setArguments(bundle);
			fragment.setListener(this);
			fragments.add(fragment);
		}
		FragmentListStatePagerAdapter pagerAdapter = new FragmentListStatePagerAdapter(
				getSupportFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);
		// The offscreen limit equals the page count, so every fragment stays alive while the pager
		// is shown.
		viewPager.setOffscreenPageLimit(fragments.size());
		// Opens the page of the tapped list row, for example row 3 shows the fourth advert.
		viewPager.setCurrentItem(position);
	}

	private void initViewPager() {
		viewPager = (ViewPager) findViewById(R.id.getmoneyfragment_activity);
	}

}
