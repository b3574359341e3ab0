/*
 * Runs the full-screen lock screen. onCreate picks a random DalsaTecLock from LockAdvertDao, shows
 * its image, decides the coin labels through updateAdState and sets the slide direction. When
 * there is no lock ad, it falls back to one of two built-in backgrounds and hides both coin
 * labels. The SliderRelativeLayout reports unlock gestures to the shared LockHandler, which reads
 * the chosen ad and the two flags through the static accessors. LockService.running is true only
 * while the page is resumed, and Home and Back key events are consumed.
 */
package net.dalsatec.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import java.util.Random;

import net.dalsatec.R;
import net.dalsatec.entity.DalsaTecLock;
import net.dalsatec.service.LockService;
import net.dalsatec.view.SliderRelativeLayout;

import unnamed.LockHandler;
import unnamed.LockAdvertDao;
import unnamed.DateUtils;
import unnamed.PreferenceStore;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 锁屏页面
 */
@SuppressLint("HandlerLeak")
public class LockActivity extends Activity {
	/**
	 * 锁屏广告类型
	 */
	public static int lockTypeOne = 1;
	public static int lockTypeTwo = 2;

	private SliderRelativeLayout sliderLayout = null;
	private TextView timeView, dateView, weekView;			//当前时间、日期、星期
	private ImageView backgroundImage, unlockIcon;			//锁屏背景图、解锁方向
	private TextView coinRewardView, coinBonusView;
	private final String lockAdTimeKey = "lockADSpaceTime";	//读取上一次浏览时间Key
	private final String lastLockAdKey = "lastLockAD"; 
	/**
	 * Both flags are computed once per onCreate in updateAdState and stay false when no lock ad
	 * was found.
	 */
	private boolean adTimeExpired = false; 	//是否浏览超过15分钟
	private boolean adWatched = false; 		//是否浏览过同一则广告
	
	/**
	 * 当前页面在使用的锁屏广告
	 */
	private DalsaTecLock lockInfo = null;
	
	/**
	 * 解锁消息处理器
	 */
	private Handler handler = new LockHandler(this);
	
	public static DalsaTecLock getLockInfo(LockActivity encloser) {
		return encloser.lockInfo;
	}

	public static boolean isAdTimeExpired(LockActivity encloser) {
		return encloser.adTimeExpired;
	}

	public static boolean isAdWatched(LockActivity encloser) {
		return encloser.adWatched;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏标题栏并且设置全屏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_lock);
		initViews();
		// Must follow initViews, since sliderLayout is only found there.
		sliderLayout.setMainHandler(handler);
		
		//获取随机的锁屏
        LockAdvertDao dao = new LockAdvertDao(this);
        lockInfo = dao.getRandomLock();        
        if (lockInfo != null) {
        	//加载锁屏广告背景
        	ImageLoader.getInstance().displayImage(lockInfo.getBigImage(), backgroundImage);
        	
        	//更新广告浏览情况
        	updateAdState();

        	// Type 2 slides right and shows the right-arrow icon; every other type, including 1,
        	// slides left. slideDirection is static, so the value set here is what any
        	// SliderRelativeLayout reads afterwards.
        	if(lockInfo.getLocktype().equals(2)) {
        		SliderRelativeLayout.slideDirection = 2;
        		unlockIcon.setImageResource(R.drawable.unlock_right);
        	}
        	else {
        		SliderRelativeLayout.slideDirection = 1;
        		unlockIcon.setImageResource(R.drawable.unlock_left);
        	}        	
        }
        else {	//加载内置背景图
        	Random random = new Random();
        	// nextInt(2) returns 0 or 1, giving each built-in background an even chance.
        	if (random.nextInt(2) == 0) {
            	backgroundImage.setImageResource(R.drawable.locker_main_background01);
        	}
        	else {
            	backgroundImage.setImageResource(R.drawable.locker_main_background02);
        	}
        	
        	coinRewardView.setVisibility(View.GONE);
        	coinBonusView.setVisibility(View.GONE);
        }
	}
	
	/**
	 * 初始化控件
	 * 
	 */
	private void initViews() {
		sliderLayout = (SliderRelativeLayout) findViewById(R.id.pull);
		unlockIcon = (ImageView) sliderLayout.findViewById(R.id.next);
		
		timeView = (TextView) findViewById(R.id.time);
		dateView = (TextView) findViewById(R.id.date);
		weekView = (TextView) findViewById(R.id.week);
		
		backgroundImage = (ImageView) findViewById(R.id.background_image);
		coinRewardView = (TextView) findViewById(R.id.reward_message);
		coinBonusView = (TextView) findViewById(R.id.bonus_message);
	}

	/**
	 * 刷新系统时钟
	 * 
	 */
	private void refreshClock() {
		String date = DateUtils.getChineseMonthDay();
		String week = DateUtils.getWeekdayName();
		String time = DateUtils.getTimeHourMinute();

		timeView.setText(time);
		dateView.setText(date);
		weekView.setText(week);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		LockService.running = true;
		refreshClock();
	}
	
	/**
	 * 更新广告浏览情况
	 * 
	 */
	private void updateAdState() {
    	long latestTime = System.currentTimeMillis();
    	// Defaults to 0 when nothing was stored, so the very first ad always counts as expired.
    	long lastAdTime = PreferenceStore.getInstance(this).getLong(lockAdTimeKey, 0);

    	//是否浏览超过15分钟
    	if (latestTime - lastAdTime >= 900000) {
    		adTimeExpired = true;

    		coinBonusView.setVisibility(View.VISIBLE);
    		coinBonusView.setText("5金币");
    	}
    	else {
    		adTimeExpired = false;

    		coinBonusView.setVisibility(View.GONE);
    	}
    	
    	//是否浏览过同一则广告
    	String lastLockAd = PreferenceStore.getInstance(this).getString(lastLockAdKey, "");
    	// The reward label is hidden only when the same ad id was seen last and the 15-minute
    	// window has not passed; after expiry even a repeated ad shows the 10-coin reward. This
    	// check must follow the expiry test above because it reads adTimeExpired.
    	if (lastLockAd.equals(lockInfo.getLockid() + "") && !adTimeExpired) {
    		adWatched = true;
    		
    		coinRewardView.setVisibility(View.GONE);
    	}
    	else {
    		adWatched = false;
    		
    		coinRewardView.setVisibility(View.VISIBLE);
    		coinRewardView.setText("10金币");
    	}
	}

	@Override
	protected void onPause() {
		super.onPause();
		LockService.running = false;
	}
	
	/**
	 * 分享活动
	 */
    public static void showShare(LockActivity encloser, DalsaTecLock lockInfo) {
    	// Static entry point, so code holding only the instance can open the share dialog for a
    	// given ad.
    	encloser.showShareDialog(lockInfo);
    }
	    
    private void showShareDialog(DalsaTecLock data) {
		 ShareSDK.initSDK(this);
		 OnekeyShare oks = new OnekeyShare();
		 
		 // 关闭sso授权
		 oks.disableSSOWhenAuthorize();  
		 
		 oks.setDialogMode();
		 // title标题
		 oks.setTitle(data.getLocktitle());
		 // titleUrl是标题的网络链接
		 oks.setTitleUrl(data.getUrl());
		 // text是分享文本
		 oks.setText(data.getDescription());
		 oks.setUrl("http://sharesdk.cn");
		 // site是分享此内容的网站名称
		 oks.setSite(getString(R.string.app_name));
		// site是分享此内容的网站地址
		 oks.setSiteUrl("http://www.company.example");
		 // 启动分享GUI
		 oks.show(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_HOME:
			case KeyEvent.KEYCODE_BACK:
				// Returning true consumes Home and Back so they do not leave the lock screen;
				// every other key gets the default handling.
				return true;
	
			default:
				return super.onKeyDown(keyCode, event);
		}
	}
}
