/*
 * Hosts the four-page main screen. A ViewPager holds the home, merchant, nearby-merchant and
 * user-center fragments, and onClick and onPageSelected keep the radio buttons and page swipes in
 * step. onCreate also starts LockService and push, copies a stored userHome into city, and starts
 * location with MainLocationListener. onResume clears notifications, refreshes the update time at
 * most once per 24 hours and posts MainServiceStarter to run after resume. Back never finishes the
 * page: it either closes the ExpandTabView dropdown or moves the task to the background.
 */
package net.dalsatec.activity;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;
import com.baidu.location.BDLocationListener;

import java.util.ArrayList;
import java.util.List;

import net.dalsatec.R;
import net.dalsatec.service.LockService;
import net.dalsatec.view.ExpandTabView;

import unnamed.MainLocationListener;
import unnamed.MainServiceStarter;
import unnamed.FragmentListPagerAdapter;
import unnamed.UserCenterFragment;
import unnamed.HomeFragment;
import unnamed.MerchantFragment;
import unnamed.NearbyMerchantFragment;
import unnamed.LocationHelper;
import unnamed.PreferenceStore;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v4.app.FragmentManager;
import unnamed.SoundEffectActivity;

/**
 * 主应用入口
 * 
 */
public class MainActivity extends SoundEffectActivity implements View.OnClickListener, OnPageChangeListener {

    /**
     * Set in initViews and cleared in onDestroy only if it still points at this object.
     */
    public static MainActivity instance;

    public ViewPager viewPager;

    public RadioButton tabButtonOne, tabButtonTwo, tabButtonThree, tabButtonFour;
    public TextView tabLabelOne, tabLabelTwo, tabLabelThree, tabLabelFour;

    /**
     * These fragments are created with the activity, so each exists before initViews adds them to
     * the pager in this order, as indexes 0 to 3.
     */
    private HomeFragment homeFragment = new HomeFragment();
    private MerchantFragment serviceFragment = new MerchantFragment();
    private NearbyMerchantFragment mineFragment = new NearbyMerchantFragment();
    private UserCenterFragment moreFragment = new UserCenterFragment();
    private NotificationManager notificationManager;

    private LocationHelper locationHelper;

    // fragment切换管理器
    private FragmentManager fragmentManager = getSupportFragmentManager();

    private PreferenceStore preferences;

    public static LocationHelper getLocationHelper(MainActivity encloser) {
        return encloser.locationHelper;
    }

    public static PreferenceStore getPreferences(MainActivity encloser) {
        return encloser.preferences;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initViews();

        startService(new Intent(this, LockService.class));
        // 启动百度推送（绑定后由 MyPushMessageReceiver 上报渠道）
        PushManager.startWork(getApplicationContext(), PushConstants.LOGIN_TYPE_API_KEY, "push-api-key.example");
        preferences = PreferenceStore.getInstance(this);
        String userHome = preferences.getString("userHome", null);
        long latest_time = System.currentTimeMillis();
        // With a saved home, city is taken from it and the update time is stamped now; otherwise
        // the stored city is left as it is.
        if (!TextUtils.isEmpty(userHome)) {
            preferences.putString("city", userHome);
            saveUpdateTimes(latest_time);
        }

        // 启动定位
        locationHelper = new LocationHelper(this);
        locationHelper.startLocation(locationListener, false);
    }

    /**
     * Although it is declared below onCreate, field initializers run at construction, so the
     * listener is already set when onCreate passes it to startLocation.
     */
    private BDLocationListener locationListener = new MainLocationListener(this);

    public static BDLocationListener getLocationListener(MainActivity encloser) {
        return encloser.locationListener;
    }

    /**
     * 初始化控件
     * 
     */
    private void initViews() {
        // 全局保存
        instance = this;
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        viewPager = (ViewPager) findViewById(R.id.view_pager);

        // fragment
        List<Fragment> fragmentList = new ArrayList<Fragment>();
        fragmentList.add(homeFragment);
        fragmentList.add(serviceFragment);
        fragmentList.add(mineFragment);
        fragmentList.add(moreFragment);
        viewPager.setAdapter(new FragmentListPagerAdapter(fragmentManager, fragmentList));
        viewPager.setCurrentItem(0);
        // A limit equal to the page count (4) keeps every fragment alive, so switching tabs never
        // rebuilds a page.
        viewPager.setOffscreenPageLimit(fragmentList.size());

        tabButtonOne = (RadioButton) findViewById(R.id.tab_button1);
        tabButtonTwo = (RadioButton) findViewById(R.id.tab_button2);
        tabButtonThree = (RadioButton) findViewById(R.id.tab_button3);
        tabButtonFour = (RadioButton) findViewById(R.id.tab_button4);

        tabLabelOne = (TextView) findViewById(R.id.tab_label1);
        tabLabelTwo = (TextView) findViewById(R.id.tab_label2);
        tabLabelThree = (TextView) findViewById(R.id.tab_label3);
        tabLabelFour = (TextView) findViewById(R.id.tab_label4);

        tabButtonOne.setOnClickListener(this);
        tabButtonTwo.setOnClickListener(this);
        tabButtonThree.setOnClickListener(this);
        tabButtonFour.setOnClickListener(this);
        viewPager.setOnPageChangeListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存页面状态
    }

    @Override
    public void onBackPressed() {
        // 判断DropDown视图是否展开, 如果是的话将其隐藏
        if (ExpandTabView.popupWindow != null && ExpandTabView.popupWindow.isShowing()) {
            ExpandTabView.hideDropdown();
        } else {
            // 不销毁当前Activity, 使其退到后台
            moveTaskToBack(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 去除通知
        notificationManager.cancelAll();

        long latest_time = System.currentTimeMillis();
        long last_time = preferences.getLong("updateTime", 0);

        // 每天只允许更新1次
        if (latest_time - last_time > 86400000L) {
            // 立即更新时间
            saveUpdateTimes(latest_time);
        }

        runDeferredTasks();
    }

    /**
     * 在主线程队列中执行后续任务
     */
    private void runDeferredTasks() {
        // post queues MainServiceStarter behind the current message, so it runs only after
        // onResume and the rest of the resume work have returned.
        Handler handler = new Handler();
        handler.post(new MainServiceStarter(this));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Location updates stop whenever the page is no longer visible.
        if (locationHelper != null)
            locationHelper.stopLocation(locationListener);
        if (ExpandTabView.popupWindow != null && ExpandTabView.popupWindow.isShowing()) {
            ExpandTabView.hideDropdown();
        }
    }

    @Override
    protected void onDestroy() {
        if (instance == this)
            instance = null;
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_button1:
                // false switches pages without the scroll animation; onPageSelected then checks
                // the matching radio button.
                viewPager.setCurrentItem(0, false);
                break;

            case R.id.tab_button2:
                viewPager.setCurrentItem(1, false);
                break;

            case R.id.tab_button3:
                viewPager.setCurrentItem(2, false);
                break;

            case R.id.tab_button4:
                viewPager.setCurrentItem(3, false);
                break;

            default:
                break;
        }
    }

    /**
     * 切换主界面的button
     * 
     */
    private void selectTab(int index) {
        // All four buttons are cleared first so exactly one ends up checked; an index outside 0 to
        // 3 leaves none checked.
        tabButtonOne.setChecked(false);
        tabButtonTwo.setChecked(false);
        tabButtonThree.setChecked(false);
        tabButtonFour.setChecked(false);

        switch (index) {
            case 0:
                tabButtonOne.setChecked(true);
                break;
            case 1:
                tabButtonTwo.setChecked(true);
                break;
            case 2:
                tabButtonThree.setChecked(true);
                break;
            case 3:
                tabButtonFour.setChecked(true);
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

    @Override
    public void onPageSelected(int position) {
        selectTab(position);

        // 当滑动其它页面时隐藏DropDown视图
        if (position != 2 && ExpandTabView.popupWindow != null
                && ExpandTabView.popupWindow.isShowing()) {
            ExpandTabView.hideDropdown();
        }
    }
}
