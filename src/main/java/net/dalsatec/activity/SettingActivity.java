/*
 * Builds the settings screen: after inflating the layout it looks up every button, row and toggle
 * image, sends all their clicks to one onClick switch, and paints the three toggles and two notice
 * dots from values in the shared PreferenceStore. Each toggle reads its stored boolean, shows the
 * inverse and writes the inverse back, so the store, not a field, holds the state. Each
 * version-check click builds a new AppUpdater and hands it the two callbacks created with this
 * activity. The static getters expose one instance's check-version dot, store and current updater
 * to code outside the class.
 */
package net.dalsatec.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import java.io.File;
import java.text.DecimalFormat;

import unnamed.AppUpdater;
import unnamed.BitmapSaver;
import unnamed.CancelCallback;
import unnamed.DismissDialogListener;
import unnamed.ResultCallback;
import unnamed.SettingUpdateCancelListener;
import unnamed.SettingUpdateListener;
import unnamed.IntentUtil;
import unnamed.PreferenceStore;
import unnamed.ToastUtil;

/**
 * 设置页面
 */
public class SettingActivity extends Activity implements View.OnClickListener {

	private Button backButton;
    private Button logoutButton;
    
    /**
     * Toggle images; each picture mirrors a stored boolean, and clicking the image or its row
     * flips the same setting.
     */
    private ImageView lockAdSwitch;
    private ImageView soundSwitch;
    private ImageView ringingAdSwitch;

    private View rateAppRow;
    private View helpRow;
	private View profileRow;
    private View lockAdRow;
    private View soundRow;
    private View ringingAdRow;
	private View checkVersionRow;
	private View updateContentRow;
	private View feedbackRow;
	private View clearCacheRow;
	
	/**
	 * Notice dots, shown while their flag in the store is true; the update-content dot is hidden
	 * and its flag cleared once that row is opened.
	 */
	private ImageView checkVersionDot;
	private ImageView updateContentDot;
	
	/**
	 * Null until the check-version row is first clicked; each later click replaces it with a new
	 * instance.
	 */
	private AppUpdater versionChecker;
	
	private PreferenceStore settingsStore;
	/**
	 * Both callbacks are built once per activity with a reference to it and reused by every
	 * version check.
	 */
	private ResultCallback updateListener = new SettingUpdateListener(this);
	private CancelCallback downloadListener = new SettingUpdateCancelListener(this);
	/**
	 * Holds the stored value read by the last toggle method before it flips it; it is only used
	 * inside the method that sets it.
	 */
	private boolean switchState;
	
	/**
	 * Returns the given activity's check-version dot, which stays null until initViews has run.
	 */
	public static ImageView getCheckVersionDot(SettingActivity context) {
		return context.checkVersionDot;
	}
	public static PreferenceStore getSettingsStore(SettingActivity context) {
		return context.settingsStore;
	}
	/**
	 * Returns null if the check-version row has not been clicked yet on that instance.
	 */
	public static AppUpdater getVersionChecker(SettingActivity context) {
		return context.versionChecker;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initViews must follow setContentView, because every findViewById in it needs the
		// inflated layout.
		setContentView(R.layout.activity_setting);
		initViews();
	}
	
	private void initViews() {
		
		backButton = (Button) findViewById(R.id.back);
        logoutButton = (Button) findViewById(R.id.btn_logout);
		
        lockAdSwitch = (ImageView) findViewById(R.id.img_toggle_locklog);
        soundSwitch = (ImageView) findViewById(R.id.img_toggle_sound);
        ringingAdSwitch = (ImageView) findViewById(R.id.img_toggle_ring);
        
        updateContentDot = (ImageView)findViewById(R.id.img_update);
        checkVersionDot = (ImageView)findViewById(R.id.img_instant_check);
        
        // This row is found by a raw numeric id instead of an R constant; onClick matches the same
        // number, so the two must change together.
        profileRow = findViewById(2131296746);
        checkVersionRow = findViewById(R.id.instant_check);
        updateContentRow = findViewById(R.id.check_update_content);
		clearCacheRow = findViewById(R.id.clear_cache);
        rateAppRow = findViewById(R.id.rate_us);
        helpRow = findViewById(R.id.people_help);
        ringingAdRow = findViewById(R.id.ring_check_row);
        lockAdRow = findViewById(R.id.locklog_check_row);
        soundRow = findViewById(R.id.sound_check_row);
        feedbackRow = findViewById(R.id.idea_feedback);
        
		backButton.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        
        profileRow.setOnClickListener(this);
        checkVersionRow.setOnClickListener(this);
        updateContentRow.setOnClickListener(this);		
		clearCacheRow.setOnClickListener(this);
        rateAppRow.setOnClickListener(this);
        helpRow.setOnClickListener(this);
        ringingAdRow.setOnClickListener(this);
        lockAdRow.setOnClickListener(this);
        soundRow.setOnClickListener(this);
        feedbackRow.setOnClickListener(this);
        lockAdSwitch.setOnClickListener(this);
        soundSwitch.setOnClickListener(this);
        ringingAdSwitch.setOnClickListener(this);
        
        // Defaults differ per key: sound is on when never stored, the two ad toggles are off. The
        // toggle methods repeat these defaults and must keep them equal, or the first tap would
        // show the wrong state.
        settingsStore = PreferenceStore.getInstance(this);
        setSwitchImage(lockAdSwitch, settingsStore.getBoolean("lockADSwitch", false));
        setSwitchImage(soundSwitch, settingsStore.getBoolean("soundSwitch", true));
        setSwitchImage(ringingAdSwitch, settingsStore.getBoolean("ringingAdSwitch", false));
        // The update-content dot shows by default until that row is first opened; the
        // check-version dot stays hidden unless its flag has been stored as true.
        if(settingsStore.getBoolean("NOTICE_UPDATE_CONTENT", true)){
        	updateContentDot.setVisibility(View.VISIBLE);
        }else{
        	updateContentDot.setVisibility(View.GONE);
        }
        if(settingsStore.getBoolean("NOTICE_CHECK_VERSION", false)){
        	checkVersionDot.setVisibility(View.VISIBLE);
        }else{
        	checkVersionDot.setVisibility(View.GONE);
        }
	}
	
	/**
	 * true shows the open drawable, false the close drawable.
	 */
	private void setSwitchImage( ImageView s, boolean flag ) {
		if (flag)
			s.setImageResource(R.drawable.open);
		else
			s.setImageResource(R.drawable.close);
	}

	@Override
	public void onClick(View v) {
		// Every registered view lands here; an id with no case does nothing.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case 2131296746:
			Intent profileIntent = new Intent("net.dalsatec.register");
			profileIntent.putExtra("action_type", "action_update");
			startActivity(profileIntent);
			break;
		case R.id.instant_check:
			// A new updater per click; the cancel listener is attached before checkUpdate starts,
			// so it is in place for the whole check.
			versionChecker = new AppUpdater(this);
			versionChecker.setListener(downloadListener);
			versionChecker.checkUpdate(updateListener);
			break;
		case R.id.check_update_content: 
			// The flag is stored as false before the page opens, so the dot stays hidden when this
			// screen is built again.
			settingsStore.putBoolean("NOTICE_UPDATE_CONTENT", false);
			updateContentDot.setVisibility(View.GONE);
			Intent intent = new Intent(this,UpdateContextActivity.class);
			startActivity(intent);
			break;
		case R.id.clear_cache:
			// The size is measured before clearing so the toast can report what was removed, e.g.
			// 3,670,016 bytes / 1,048,576 = 3.5, shown as 3.50M. The "#.00" pattern has no
			// required integer digit, so 0.5 shows as .50 and an empty folder as .00.
			String imageDirectory = Environment.getExternalStorageDirectory().getPath() + "/imageloader/Cache";
			File imageDir = new File(imageDirectory);
			long imageDirBytes = BitmapSaver.getDirectorySize(imageDir);
			double MEGA = imageDirBytes / (1024.0 * 1024);
			
			BitmapSaver.clearDirectory(imageDir);
			ToastUtil.showToast(this, "共清除本地缓存:" + new DecimalFormat("#.00").format(MEGA) + "M");
			break;
		case R.id.rate_us:  //评价
			// The market URI is built from this app's package name; resolveActivity checks that an
			// installed app can take it, and if none can a dialog is shown instead of letting
			// startActivity throw ActivityNotFoundException.
			Uri uri = Uri.parse("market://details?id="
					+ getPackageName());
			Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
			// NEW_TASK opens the market app in its own task.
			goMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			if (goMarket.resolveActivity(getPackageManager()) != null)
				startActivity(goMarket);
			else
				new AlertDialog.Builder(this)
				.setMessage("没有安装任何应用市场哦！")
				.setNegativeButton("好吧...", new DismissDialogListener(this)).create()
						.show();
			break;
		case R.id.people_help:
			IntentUtil.openWebPage(this, "帮助中心", "http://www.vendor.example/versionAction/getSystemHelp.do", 2);
			break;
		case R.id.idea_feedback:   //意见反馈
			Intent feeback = new Intent(this,FeedBackActivity.class);
			startActivity(feeback);
			break;
		case R.id.btn_logout:   //退出
			// Logout stores login as false before starting the login screen; NEW_TASK with
			// CLEAR_TOP closes activities above an existing login instance, and both this page and
			// the main page are finished so back cannot return to them.
			Intent i = new Intent();
			i.setClass(SettingActivity.this, LoginActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						   | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			PreferenceStore store = PreferenceStore.getInstance(this);
			store.putBoolean("login", false);
			startActivity(i);
			finish(); // 关闭此页面
			// 关掉主页面
			MainActivity.instance.finish();
			break;
		// Each toggle image shares a case with its row, so tapping either flips the same setting.
		case R.id.img_toggle_locklog:
		case R.id.locklog_check_row:
			startLockScreen();
			break;
		case R.id.img_toggle_sound:
		case R.id.sound_check_row:
			playSound();
			break;
		case R.id.img_toggle_ring:
		case R.id.ring_check_row:
			ringingAd();
			break;			
		}
	}
	
	/**
	 * Reads with the same default as initViews, shows the inverse, then stores it; e.g. never
	 * stored reads false, the image turns open and true is saved.
	 */
	private void startLockScreen() {
		this.switchState = settingsStore.getBoolean("lockADSwitch", false);
		setSwitchImage(lockAdSwitch, !switchState);
		settingsStore.putBoolean("lockADSwitch", !switchState ? true : false);
	}
	
	/**
	 * Same flip, but the default when unset is true, so the first tap turns sound off.
	 */
	private void playSound() {
		this.switchState = settingsStore.getBoolean("soundSwitch", true);
		setSwitchImage(soundSwitch, !switchState);
		settingsStore.putBoolean("soundSwitch", !switchState ? true : false);
	}
	
	private void ringingAd() {
		// Default false, matching initViews, so the first tap turns this toggle on.
		this.switchState = settingsStore.getBoolean("ringingAdSwitch", false);
		setSwitchImage(ringingAdSwitch, !switchState);
		settingsStore.putBoolean("ringingAdSwitch", !switchState ? true : false);
	}
}
