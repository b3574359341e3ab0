/*
 * Shows three list pages in a swipeable pager and keeps them in step with a three-button radio tab
 * bar above it. The three fragments are built in the constructor and handed to a pager adapter in
 * initTabs. onCheckedChanged turns a tab id into a page index, and onPageSelected turns a page
 * index back into a tab id. The back button closes the screen.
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
import unnamed.PullListFragment;
import unnamed.PagedListFragment2;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v4.app.FragmentManager;
import unnamed.SoundEffectActivity;

public class DalsaTecMoneyDetailActivity extends SoundEffectActivity implements View.OnClickListener,
    RadioGroup.OnCheckedChangeListener, OnPageChangeListener {

  private Button backButton;
  private RadioGroup tabGroup;
  private ViewPager tabPager;
  
  private FragmentManager fragmentManager;
  private PullListFragment firstFragment;
  private PagedListFragment2 secondFragment;
  private PullListFragment thirdFragment;
  
  /**
   * Each fragment is created once per activity instance. The order in which they are added in
   * initTabs gives their page positions 0, 1 and 2.
   */
  public DalsaTecMoneyDetailActivity(){
    fragmentManager = getSupportFragmentManager();
    firstFragment = new PullListFragment();
    secondFragment = new PagedListFragment2();
    thirdFragment = new PullListFragment();
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_dalsatec_money_detail);
    initTabs();
  }
  
  /**
   * Must run after setContentView, because every findViewById here needs the inflated layout.
   */
  private void initTabs(){
    backButton = (Button)findViewById(R.id.back_btn);
    tabGroup = (RadioGroup)findViewById(R.id.onetoone_cash_details_tab_group);
    tabPager = (ViewPager)findViewById(R.id.onetoone_cash_details_pager);
    backButton.setOnClickListener(this);
    tabPager.setOnPageChangeListener(this);
    tabGroup.setOnCheckedChangeListener(this);
    // The order in this list fixes the page indexes that onCheckedChanged and onPageSelected
    // hard-code, so reordering here means changing both switches.
    List<Fragment> fragments = new ArrayList<Fragment>();
    fragments.add(firstFragment);
    fragments.add(secondFragment);
    fragments.add(thirdFragment);
    FragmentListPagerAdapter fragmentPagerAdapter = new FragmentListPagerAdapter(fragmentManager,fragments);
    tabPager.setAdapter(fragmentPagerAdapter);
    tabPager.setCurrentItem(0);
    // The limit equals the page count, 3, while two pages are never more than 2 apart, so no page
    // is ever torn down while swiping.
    tabPager.setOffscreenPageLimit(fragments.size());
    tabPager.setScrollContainer(false);
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    // Ids other than the three tabs fall through and leave the page unchanged. A tab tap moves the
    // pager, which calls onPageSelected, which checks the tab that is already checked; RadioGroup
    // does not report that again, so the two listeners do not loop.
    switch(checkedId){
    case R.id.onetoone_cash_details_tab_succeeded:
      tabPager.setCurrentItem(0);
      break;
    case R.id.onetoone_cash_details_tab_processing:
      tabPager.setCurrentItem(1);
      break;
    case R.id.onetoone_cash_details_tab_to_process:
      tabPager.setCurrentItem(2);
      break;
    }
  }

  @Override
  public void onPageScrollStateChanged(int state) {}

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

  // Keep the checked tab in step with the visible page
  @Override
  public void onPageSelected(int position) {
    // Positions other than 0 to 2 leave the tabs unchanged.
    switch(position){
    case 0:
      tabGroup.check(R.id.onetoone_cash_details_tab_succeeded);
      break;
    case 1:
      tabGroup.check(R.id.onetoone_cash_details_tab_processing);
      break;
    case 2:
      tabGroup.check(R.id.onetoone_cash_details_tab_to_process);
      break;
    }
  }

  @Override
  public void onClick(View v) {
    // Only the back button registers this listener in the shown code.
    switch(v.getId()){
    case R.id.back_btn:
      finish();
      break;
    }
  }
}
