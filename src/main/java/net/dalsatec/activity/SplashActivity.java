/*
 * Shows the splash screen: it fades in the logo, creates an AppUpdater wired to the cancel
 * listener, and 1500 ms later posts a SplashVersionRunnable on the handler. Helper classes reach
 * this activity through its static accessors, and through checkLoginStatus or navigateToLogin they
 * pick the next screen. That next step either runs LoginTask with the saved phone and password, or
 * opens LoginActivity and finishes the splash.
 */
package net.dalsatec.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.AppUpdater;
import unnamed.CancelCallback;
import unnamed.LoginTask;
import unnamed.PreferenceStore;
import unnamed.SplashMessageCallback;
import unnamed.SplashUpdateCancelListener;
import unnamed.SplashVersionListener;
import unnamed.SplashVersionRunnable;
import unnamed.ResultCallback;

public class SplashActivity extends Activity {

	/**
	 * Messages on this handler go to SplashMessageCallback; the same handler is also given to
	 * LoginTask in autoLogin.
	 */
	private Handler delayHandler = new Handler(new SplashMessageCallback(this));

	/**
	 * Both listeners are built during field initialisation, before onCreate, and each holds this
	 * activity.
	 */
	private ResultCallback loadListener = new SplashVersionListener(this);
	private CancelCallback checkListener = new SplashUpdateCancelListener(this);

	private ImageView logoImage;
	private TextView infoText;
	private PreferenceStore preferences;
	
	private AppUpdater startupChecker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		preferences = PreferenceStore.getInstance(this);
		initViews();
		scheduleNavigation();
	}

	private void scheduleNavigation() {
		// The checker and its listener must exist before the delayed runnable runs, because
		// getStartupChecker hands this instance out.
		startupChecker = new AppUpdater(this);
		startupChecker.setListener(checkListener);
		// The 1500 ms delay keeps the splash visible for at least that long before the runnable
		// fires.
		delayHandler.postDelayed(new SplashVersionRunnable(this), 1500);
	}
	
	private void initViews() {
		logoImage = (ImageView) findViewById(R.id.logo_splash);
		infoText = (TextView) findViewById(R.id.version_info_text);
		Animation alphaAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha_1);
		logoImage.startAnimation(alphaAnimation);
	}
	
	/**
	 * Static bridge so classes outside this activity can trigger the private autoLogin.
	 */
	public static void checkLoginStatus(SplashActivity s) {
		s.autoLogin();
	}

	private void autoLogin() {
		// A missing "login" preference counts as false, so a first run goes straight to the login
		// screen.
		if (preferences.getBoolean("login", false)) {
			String phone = preferences.getString("phone", null);
			String password = preferences.getString("password", null);
			new LoginTask(this, infoText, phone, password, delayHandler).execute();
		} else {
			openLogin();
		}
	}

	public static void navigateToLogin(SplashActivity s) {
		s.openLogin();
	}

	private void openLogin() {
		startActivity(new Intent(this, LoginActivity.class));
		// Finishing removes the splash from the back stack, so Back on the login screen does not
		// return here.
		finish();
	}
	
	@Override
	public void onBackPressed() {
		// Back ends the whole process rather than only closing this screen.
		finish();
		System.exit(0);
		super.onBackPressed();
	}

	public static ResultCallback getLoadListener(SplashActivity s) {
		return s.loadListener;
	}

	public static TextView getInfoText(SplashActivity s) {
		return s.infoText;
	}

	public static AppUpdater getStartupChecker(SplashActivity s) {
		return s.startupChecker;
	}
	
}
