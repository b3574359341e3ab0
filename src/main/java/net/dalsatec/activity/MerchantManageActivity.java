/*
 * Runs the merchant centre screen: a three-page ViewPager kept in step with a RadioGroup of tabs,
 * under a header showing balances and review states. initViews fills the header from values cached
 * in PreferenceStore, then onCreate starts MerchantsStatusTask with a MerchantManageHandler.
 * saveMerchantInfo writes the same keys, and onResume re-reads some of them. updateStatusFromPrefs
 * turns the cached status text into numeric codes; the banner click uses them to pick a screen or
 * a toast, and createFragment passes them to a new MerchantCenterFragment.
 */
package net.dalsatec.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import net.dalsatec.R;

import unnamed.MerchantCenterFragment;
import unnamed.MerchantManageHandler;
import unnamed.MerchantMenuFragment;
import unnamed.MerchantMenuFragment2;
import unnamed.PreferenceStore;
import unnamed.MerchantsStatusTask;
import unnamed.SoundEffectActivity;
import unnamed.ToastUtil;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v4.app.FragmentManager;

/**
 * 商家中心
 */
@SuppressLint("HandlerLeak")
public class MerchantManageActivity extends SoundEffectActivity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener, OnPageChangeListener {

	private Button backButton;
	private RadioGroup tabGroup;
	private ViewPager pager;

	private LinearLayout actionLayout;
	private ImageView iconLeft;
	private ImageView iconRight;
	private TextView huabiText;
	private TextView goldText;
	private TextView statusText;
	private TextView merchantNameText; // 商家名称
	private PreferenceStore prefs;
	private Handler handler;
	private LinearLayout leftLayout;
	private LinearLayout rightLayout;
	private TextView rechargeButton;// 充值
	private TextView moneyText;
	private TextView orgStatusText;

	/**
	 * Merchant review code from 0 to 4, set by updateStatusFromPrefs or setMerStatus; it stays 0
	 * until one of them runs.
	 */
	private int merStatus;// 商家资料审核状态
	private int isVip;// 是否为会员
	private int goodsNum;

	/**
	 * Holds a FragmentManager despite its name and is taken when the activity object is
	 * constructed. The two menu fragments are also created then, once per activity instance.
	 */
	private FragmentManager tabAdapter = getSupportFragmentManager();
	private MerchantMenuFragment dataLoader = new MerchantMenuFragment();
	private MerchantMenuFragment2 requester = new MerchantMenuFragment2();
	/**
	 * Organisation review code from 0 to 3, set by updateStatusFromPrefs or setOrgStatus.
	 */
	private int orgStatus;

	
	/**
	 * These static accessors take the activity as a parameter so other classes can reach its
	 * private views and fields. The view getters return null before initViews runs.
	 */
	public static ViewPager getPager(MerchantManageActivity merchantManageActivity) {
		return merchantManageActivity.pager;
	}

	public static FragmentManager getTabAdapter(MerchantManageActivity merchantManageActivity) {
		return merchantManageActivity.tabAdapter;
	}

	public static MerchantMenuFragment getDataLoader(MerchantManageActivity merchantManageActivity) {
		return merchantManageActivity.dataLoader;
	}

	public static MerchantMenuFragment2 getRequester(MerchantManageActivity merchantManageActivity) {
		return merchantManageActivity.requester;
	}

	public static ImageView getIconLeft(MerchantManageActivity merchantManageActivity) {
		return merchantManageActivity.iconLeft;
	}

	public static ImageView getIconRight(MerchantManageActivity merchantManageActivity) {
		return merchantManageActivity.iconRight;
	}

	public static TextView getHuabiText(MerchantManageActivity merchantManageActivity) {
		return merchantManageActivity.huabiText;
	}

	public static TextView getGoldText(MerchantManageActivity merchantManageActivity) {
		return merchantManageActivity.goldText;
	}

	public static TextView getStatusText(MerchantManageActivity merchantManageActivity) {
		return merchantManageActivity.statusText;
	}

	public static TextView getOrgStatusText(MerchantManageActivity merchantManageActivity) {
		return merchantManageActivity.orgStatusText;
	}

	public static TextView getMerchantNameText(MerchantManageActivity merchantManageActivity) {
		return merchantManageActivity.merchantNameText;
	}

	public static TextView getMoneyText(MerchantManageActivity merchantManageActivity) {
		return merchantManageActivity.moneyText;
	}

	public static void setMerStatus(MerchantManageActivity merchantManageActivity, int merStatus2) {
		merchantManageActivity.merStatus = merStatus2;
	}
	public static int getMerStatus(MerchantManageActivity merchantManageActivity) {
		return merchantManageActivity.merStatus;
	}

	public static void setIsVip(MerchantManageActivity merchantManageActivity, int isVip2) {
		merchantManageActivity.isVip = isVip2;
	}
	public static int getIsVip(MerchantManageActivity merchantManageActivity) {
		return merchantManageActivity.isVip;
	}

	/**
	 * goodsNum has only a setter here and is read only by createFragment.
	 */
	public static void setGoodsNum(MerchantManageActivity merchantManageActivity, int goodsNum2) {
		merchantManageActivity.goodsNum = goodsNum2;
	}

	public static void setOrgStatus(MerchantManageActivity merchantManageActivity, int orgStatus2) {
		merchantManageActivity.orgStatus = orgStatus2;
	}
	public static int getOrgStatus(MerchantManageActivity merchantManageActivity) {
		return merchantManageActivity.orgStatus;
	}

	

	public static LinearLayout getLeftLayout(MerchantManageActivity merchantManageActivity) {
		return merchantManageActivity.leftLayout;
	}

	public static LinearLayout getRightLayout(MerchantManageActivity merchantManageActivity) {
		return merchantManageActivity.rightLayout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews looks up its views. The status load starts only
		// after the header already holds cached values.
		setContentView(R.layout.activity_merchant_manage);

		initViews();

		loadMerchantInfo();
		
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		prefs = PreferenceStore.getInstance(this);
		backButton = (Button) findViewById(R.id.banner_layout_back_button);
		tabGroup = (RadioGroup) findViewById(R.id.merchant_manage_tab_layout);
		pager = (ViewPager) findViewById(R.id.merchant_manage_pager);

		actionLayout = (LinearLayout) findViewById(R.id.merchant_manage_banner_right_layout);
		iconLeft = (ImageView) findViewById(R.id.merchant_manage_banner_right_left_image_view);
		iconRight = (ImageView) findViewById(R.id.merchant_manage_banner_right_image_view);
		huabiText = (TextView) findViewById(R.id.merchant_manage_banner_right_text_view);
		goldText = (TextView) findViewById(R.id.merchant_manage_header_layout_four_gold_text_view);
		statusText = (TextView) findViewById(R.id.merchant_manage_header_layout_four_status_text_view);
		orgStatusText = (TextView) findViewById(R.id.merchant_manage_header_layout_four_org_status_text_view);
		rechargeButton = (TextView) findViewById(R.id.merchant_manage_banner_right_dalsatec_ri_text_view);
		moneyText = (TextView) findViewById(R.id.merchant_manage_header_layout_four_dalsatec_money_text_view);
		merchantNameText = (TextView) findViewById(R.id.merchant_manage_header_layout_four_org_text_view);
		// The handler must exist before loadMerchantInfo hands it to the task.
		handler = new MerchantManageHandler(this);
		leftLayout = (LinearLayout) findViewById(R.id.merchant_manage_header_layout_four_status_top_layout);
		rightLayout = (LinearLayout) findViewById(R.id.merchant_manage_header_layout_four_org_status_top_layout);

		// Cached values from the last save are shown until MerchantsStatusTask finishes.
		// saveMerchantInfo writes these same keys.
		merchantNameText.setText(prefs.getString("mername", "名称"));
		statusText.setText(prefs.getString("merstate", "待审核"));
		orgStatusText.setText(prefs.getString("orgStatus", "待审核"));
		huabiText.setText(prefs.getFloat("merhuabi", 0)+"");
		goldText.setText(prefs.getFloat("mergold", 0)+"");
		moneyText.setText(prefs.getFloat("mermoney", 0)+"");

		backButton.setOnClickListener(this);
		pager.setOnPageChangeListener(this);
		tabGroup.setOnCheckedChangeListener(this);
		actionLayout.setOnClickListener(this);
		rechargeButton.setOnClickListener(this);

		// Both status rows start hidden and are reachable from outside through getLeftLayout and
		// getRightLayout.
		leftLayout.setVisibility(View.GONE);
		rightLayout.setVisibility(View.GONE);

		pager.setCurrentItem(0);
		pager.setScrollContainer(false);
	}

	/**
	 * 获取商家信息
	 */
	public void loadMerchantInfo() {
		// Each call builds a new task that shares this activity's handler.
		MerchantsStatusTask requestStatusTask = new MerchantsStatusTask(this,
				handler);
		requestStatusTask.execute();
	}

	/* 保存商户信息 */
	public void saveMerchantInfo(float huabi, float gold, float money,
			float orgBaseDiscount, String merName, String merState,
			String orgStatus) {
		// Writes the keys that initViews and onResume read, plus orgBaseDiscount, which this class
		// only writes.
		prefs.putFloat("merhuabi", huabi);
		prefs.putFloat("mergold", gold);
		prefs.putFloat("mermoney", money);
		prefs.putFloat("orgBaseDiscount", orgBaseDiscount);
		prefs.putString("mername", merName);
		prefs.putString("merstate", merState);
		prefs.putString("orgStatus", orgStatus);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes huabi, gold and merchant status on every return to the screen. Money and
		// organisation status keep what initViews set, and an absent merchant status now shows
		// empty instead of the pending text.
		huabiText.setText(prefs.getFloat("merhuabi", 0)+"");
		goldText.setText(prefs.getFloat("mergold", 0)+"");
		statusText.setText(prefs.getString("merstate", ""));
	}

	/**
	 * The arguments are copied from the fields at call time, so the status fields should be set
	 * first. Each call returns a new fragment.
	 */
	public Fragment createFragment() {
		MerchantCenterFragment fragment = new MerchantCenterFragment();
		Bundle args = new Bundle();
		args.putInt("merStatus", merStatus);
		args.putInt("isvip", isVip);
		args.putInt("goodsNum", goodsNum);
		args.putInt("orgStatus", orgStatus);
		fragment.setArguments(args);
		return fragment;
	}

	public void updateStatusFromPrefs(){
		// Text that matches no known state leaves the previous code in place. "未激活" maps the
		// merchant state to 4, a value the organisation state has no mapping for. With nothing
		// cached and no setter run, both codes stay at 0.
		String state = prefs.getString("merstate", "");
		String orgState = prefs.getString("orgStatus", "");
		// 0：已删除 1：审核通过 2：待审核 3：审核不通过
		if ("已删除".equals(state)) {
			merStatus = 0;
		} else if ("审核通过".equals(state)) {
			merStatus = 1;
		} else if ("待审核".equals(state)) {
			merStatus = 2;
		} else if ("审核不通过".equals(state)) {
			merStatus = 3;
		} else if ("未激活".equals(state)) {
			merStatus = 4;
		}
		if ("已删除".equals(orgState)) {
			orgStatus = 0;
		} else if ("审核通过".equals(orgState)) {
			orgStatus = 1;
		} else if ("待审核".equals(orgState)) {
			orgStatus = 2;
		} else if ("审核不通过".equals(orgState)) {
			orgStatus = 3;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.banner_layout_back_button:
			finish();
			break;
		case R.id.merchant_manage_banner_right_layout:
			updateStatusFromPrefs();
			// The codes are recomputed from prefs on each tap. Organisation code 1 routes by
			// merchant code: 4 goes to the profile completion screen, 1 or 2 to the data view, 3
			// to modification, and 0 does nothing. Codes 0, 2 and 3 only show a toast, so with
			// empty prefs orgStatus stays 0 and the deleted toast appears.
			switch (orgStatus) {
			case 0:
				ToastUtil.showToast(this, "你的商户状态为已删除不能操作");
				break;
			case 1:
				if (merStatus == 4) {
					startActivity(new Intent(this,
							MerchantDataPerfectActivity.class));// 跳转去完善资料的页面
				} else if (merStatus == 1){
					startActivity(new Intent(this,
							MerchantDataShowActivity.class));
				}else if (merStatus == 2){
					startActivity(new Intent(this,
							MerchantDataShowActivity.class));
				}else if (merStatus == 3){
					startActivity(new Intent(this,
							MerchantDataModificationActivity.class));// 跳转修改资料的页面
				}
				break;
			case 2:
				ToastUtil.showToast(this, "你的商户状态为待审核中不能操作");
				break;
			case 3:
				ToastUtil.showToast(this, "你的商户资料审核不通过请修改");
				break;
			default:
				break;
			}
			break;

		case R.id.merchant_manage_banner_right_dalsatec_ri_text_view:
			startActivity(new Intent(this, RechargeDalsatecMoneyActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.merchant_manage_tab_center_radio_button:
			// Tabs map to pages 0, 1 and 2. onPageSelected below maps pages back to tabs, so both must
			// change together.
			pager.setCurrentItem(0);
			break;
		case R.id.merchant_manage_tab_brand_radio_button:
			pager.setCurrentItem(1);
			break;
		case R.id.merchant_manage_tab_shop_radio_button:
			pager.setCurrentItem(2);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageSelected(int position) {
		// Checking a tab fires onCheckedChanged, which sets the pager to the page already showing,
		// so the two listeners do not keep triggering each other.
		switch (position) {
		case 0:
			tabGroup.check(R.id.merchant_manage_tab_center_radio_button);
			break;
		case 1:
			tabGroup.check(R.id.merchant_manage_tab_brand_radio_button);
			break;
		case 2:
			tabGroup.check(R.id.merchant_manage_tab_shop_radio_button);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
}
