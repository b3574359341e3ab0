/*
 * Drives the app end to end under Robolectric through an AppDriver, covering the lock screen, the
 * call adverts, push messages, the shake sign-in and the news list. Most tests log the user made
 * in setUp into the main screen, turn on a setting with switchOn when the feature is off by
 * default, and start the app's services. They then feed in system events such as screen-off
 * broadcasts, call states, push intents and sensor readings. Finally they check screens, overlay
 * windows, notifications and the coin balance held on the driver's server-side User. Static state
 * of the call-advert and floating-tip managers is cleared before each test, and tearDown stops the
 * driver.
 */
package net.dalsatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.baidu.android.pushservice.PushMessageReceiver;

import java.util.List;

import net.dalsatec.activity.CoinsActivity;
import net.dalsatec.activity.GetMoneyActivity;
import net.dalsatec.activity.HelperActivity;
import net.dalsatec.activity.LockActivity;
import net.dalsatec.activity.MainActivity;
import net.dalsatec.activity.NewsActivity;
import net.dalsatec.activity.SettingActivity;
import net.dalsatec.activity.ShakeActivity;
import net.dalsatec.activity.TaskListActivity;
import net.dalsatec.activity.WebActivity;
import net.dalsatec.entity.DalsaTecPublishTask;
import net.dalsatec.entity.MenuItem;
import net.dalsatec.server.LockAd;
import net.dalsatec.server.User;
import net.dalsatec.service.AdvertService;
import net.dalsatec.view.SliderRelativeLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Lock-screen adverts, call adverts, push, shake and news. */
@RunWith(RobolectricTestRunner.class)
public class LockAndPushTest {
	/**
	 * Created anew for each test; every helper goes through it to run the app, follow new screens
	 * and reach the server-side store.
	 */
	private AppDriver driver;
	/**
	 * The account made in setUp; its userScores field is read directly to measure what each unlock
	 * or shake pays.
	 */
	private User user;

	@Before
	public void setUp() {
		driver = new AppDriver();
		// The call-advert manager keeps these two values in static fields, which would otherwise
		// survive from an earlier test in the same JVM.
		for (String field : new String[] { "adList", "currentAd" }) {
			AppDriver.resetStatic("unnamed.IncomingCallAdManager", field);
		}
		AppDriver.resetStatic("unnamed.FloatingTipManager", "instance");
		// The password here must match the one every test passes to logInToMain.
		user = driver.newUser("13800006001", "123456", true);
	}

	@After
	public void tearDown() {
		driver.stop();
	}

	// ---- job 1: lock-screen adverts

	@Test
	public void screenOffShowsLockAdvertAndUnlockingPaysOncePer15Minutes() {
		Activity main = driver.logInToMain("13800006001", "123456");
		// The lock screen is off by default (lockScreenRules checks this), so it is turned on
		// before the services start.
		switchOn(main, R.id.locklog_check_row);
		driver.startServices();
		// The baseline is taken after login, so only the unlock payout is measured.
		float before = user.userScores;

		Activity lock = screenOff();
		assertTrue(String.valueOf(lock), lock instanceof LockActivity);
		assertTrue(AppDriver.texts(lock).contains("5金币"));
		// Sliding toward the side the lock view chose unlocks; the other side opens the advert
		// instead.
		slide(lock, unlockSide());
		driver.run(1000);
		assertTrue(lock.isFinishing());
		// The first unlock pays the 5 coins the lock screen showed.
		assertEquals(before + 5, user.userScores, 0.01);

		// Lets the finished lock screen go before the screen goes off a second time.
		driver.settle();
		Activity again = screenOff();
		// Within the 15-minute window the coin label is gone, and the second unlock leaves the
		// balance at before + 5.
		assertFalse(AppDriver.texts(again).contains("5金币"));
		slide(again, unlockSide());
		driver.run(1000);
		assertTrue(again.isFinishing());
		assertEquals(before + 5, user.userScores, 0.01);
	}

	@Test
	public void slidingTheOtherWayOpensTheAdvertPageAndPays10() {
		// Turns off every server lock advert except those with locktype 2, so 2 becomes the unlock
		// side.
		onlyLock(2);
		Activity main = driver.logInToMain("13800006001", "123456");
		switchOn(main, R.id.locklog_check_row);
		driver.startServices();
		float before = user.userScores;

		Activity lock = screenOff();
		assertEquals(2, SliderRelativeLayout.slideDirection);
		assertTrue(AppDriver.texts(lock).contains("10金币"));
		// Side 1 (left) is the opposite of unlock side 2, so the handle opens the advert page
		// instead of unlocking.
		slide(lock, 1);
		Activity page = driver.follow(2000);
		assertTrue(String.valueOf(page), page instanceof WebActivity);
		assertTrue(page.getIntent().getStringExtra("url").contains("hd/index.html"));
		// The 10 coins arrive only after the page has opened, so the balance is read after a
		// further 500 ms.
		driver.run(500);
		assertEquals(before + 10, user.userScores, 0.01);
	}

	@Test
	public void lockScreenRules() {
		Activity main = driver.logInToMain("13800006001", "123456");
		driver.startServices();
		// switch off (the default): the screen goes off without the lock screen
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		// follow gives null when no screen opens within 500 ms.
		assertNull(driver.follow(500));

		switchOn(main, R.id.locklog_check_row);
		Activity lock = screenOff();
		// a short slide (a harmless slip) puts the handle back and keeps the screen locked
		View slider = lock.findViewById(R.id.pull);
		// Moves only 10 px right of centre, too short to reach either side.
		touch(slider, slider.getWidth() / 2f, slider.getWidth() / 2f + 10);
		driver.run(300);
		assertFalse(lock.isFinishing());
		// Back does not leave the lock screen
		lock.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
		assertFalse(lock.isFinishing());
	}

	// ---- job 2: call adverts

	@Test
	public void ringingCallShowsAdvertOverlayAndRecordsCoinsForGetMoney() {
		Activity main = driver.logInToMain("13800006001", "123456");
		switchOn(main, R.id.ring_check_row);
		// startServices returns the started services; the AdvertService's TelephonyManager is the
		// one whose shadow call states reach the app.
		TelephonyManager phone = telephony(driver.startServices());

		// A ringing call puts up the overlay holding txtRingAdImage.
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "13900000000");
		driver.run(200);
		assertNotNull(overlay(R.id.txtRingAdImage));

		// Going idle swaps it for the after-call overlay; its timer text is checked 1200 ms later.
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, "");
		driver.run(1200);
		View ended = overlay(R.id.txtAdImage);
		assertNotNull(ended);
		assertEquals("7秒", ((TextView) ended.findViewById(R.id.txtTimer)).getText().toString());
		// Tapping the advert image removes that overlay from the window manager.
		ended.findViewById(R.id.txtAdImage).performClick();
		driver.run(200);
		assertNull(overlay(R.id.txtAdImage));

		NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> notes = shadowOf(nm).getAllNotifications();
		// Exactly one notification remains, and replaying its content intent through driver.open
		// reaches the GetMoney screen.
		assertEquals(1, notes.size());
		assertEquals("您有1条领取金币信息！", notes.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		Intent tapped = shadowOf(notes.get(0).contentIntent).getSavedIntent();
		Activity getMoney = driver.open(tapped);
		assertTrue(getMoney instanceof GetMoneyActivity);
		driver.run(1000);
		// The 5-coin record from the call appears on that screen after it loads.
		assertTrue(AppDriver.texts(getMoney).toString(), AppDriver.texts(getMoney).contains("+5.0金币"));
	}

	@Test
	public void callAdvertSwitchOffStillRecordsCoinsWithoutOverlay() {
		driver.logInToMain("13800006001", "123456");
		TelephonyManager phone = telephony(driver.startServices());
		// The ring switch is never turned on, so an answered call shows no overlay, yet AdvertDao
		// still stores one score record.
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK, "");
		driver.run(200);
		assertNull(overlay(R.id.txtRingAdImage));
		assertEquals(1, new unnamed.AdvertDao(RuntimeEnvironment.getApplication()).getScores().size());
	}

	// ---- job 3: push

	@Test
	public void pushBindingReportsTheChannelAndATaskPushReachesTheTaskList() {
		Activity main = driver.logInToMain("13800006001", "123456");
		// The 500 ms give the push binding's callback time to report its ids to the server, which
		// stores them on the user.
		driver.run(500);
		assertEquals(PushManager.STAND_IN_CHANNEL_ID, user.channelId);
		assertEquals(PushManager.STAND_IN_USER_ID, user.channelUserId);

		GridView menu = (GridView) main.findViewById(R.id.menu_grid);
		// Menu items are matched by MenuItem id, not by position; id 3 leads to the task list,
		// past any guides.
		clickMenu(menu, 3);
		Activity tasks = next(3000);
		assertTrue(String.valueOf(tasks), tasks instanceof TaskListActivity);
		driver.run(1000);

		// setPackage limits the broadcast to receivers in the app's own package.
		Intent push = new Intent(PushMessageReceiver.ACTION_MESSAGE).setPackage(main.getPackageName());
		// A task in the shape the task list parses; only its title is checked afterwards.
		push.putExtra(PushMessageReceiver.EXTRA_PUSH_MESSAGE_STRING, "{\"taskId\":901,\"taskTitle\":\"推荐任务：关注话客\","
				+ "\"taskContent\":\"关注即得金币\",\"taskScores\":8,\"userExperience\":1,\"taskRecordStatus\":1,\"taskNum\":\"0\"}");
		RuntimeEnvironment.getApplication().sendBroadcast(push);
		driver.run(500);
		ListView list = (ListView) tasks.findViewById(R.id.all_tasks_list);
		List<String> titles = new java.util.ArrayList<>();
		// The list can hold rows that are not tasks, so only DalsaTecPublishTask items are
		// collected.
		for (int i = 0; i < list.getCount(); i++) {
			if (list.getItemAtPosition(i) instanceof DalsaTecPublishTask) {
				titles.add(((DalsaTecPublishTask) list.getItemAtPosition(i)).getTaskTitle());
			}
		}
		assertTrue(titles.toString(), titles.contains("推荐任务：关注话客"));
	}

	// ---- job 4: shake and news (nothing in the app starts them: opened directly)

	@Test
	public void shakingSignsInForCoinsOncePerDay() {
		driver.logInToMain("13800006001", "123456");
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		// Adds an accelerometer so that ShakeActivity finds one when it registers its listener.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		float before = user.userScores;

		// Opened directly, since nothing in the app starts this screen.
		Activity shake = driver.open(new Intent(RuntimeEnvironment.getApplication(), ShakeActivity.class));
		shakePhone(sensors);
		// A successful shake goes on to CoinsActivity within 4000 ms.
		Activity coins = driver.follow(4000);
		assertTrue(String.valueOf(coins), coins instanceof CoinsActivity);
		String result = ((TextView) shake.findViewById(R.id.shake_result_text)).getText().toString();
		assertTrue(result, result.startsWith("恭喜您摇中"));
		assertTrue(user.userScores > before);
		assertEquals(View.VISIBLE, shake.findViewById(R.id.shake_goback_btn).getVisibility());

		// tapping a half shakes too; a second sign-in the same day shows the server's refusal
		float after = user.userScores;
		// The left half image starts a shake as well; the server refuses a second sign-in on the
		// same day, so the balance stays at after.
		shake.findViewById(R.id.img_left_result).performClick();
		driver.run(3000);
		assertEquals("今天已经摇过了，明天再来吧！", ((TextView) shake.findViewById(R.id.shake_result_text)).getText().toString());
		assertEquals(after, user.userScores, 0.01);

		// 返回首页: the running main screen comes to the front on page 2 (no second main screen on page 0)
		shake.findViewById(R.id.shake_goback_btn).performClick();
		// getNextStartedActivity returns the intent the button started; resolving it shows the
		// target is declared singleTask, so the running main screen is reused.
		Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK,
				RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(home, 0).activityInfo.launchMode);
		// MainActivity.instance is the running main screen, whose pager was moved to page 2.
		assertEquals(2, MainActivity.instance.viewPager.getCurrentItem());
	}

	@Test
	public void newsListShowsTheNews() {
		// Opened without logging in first; the news loads on its own.
		Activity news = driver.open(new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class));
		driver.run(1000);
		List<String> texts = AppDriver.texts(news);
		assertTrue(texts.toString(), texts.contains("话客商城新品上架，金币兑换更划算"));
		assertTrue(texts.contains("邀请好友注册，双方各得金币"));
	}

	// ---- helpers

	/** Keeps only the server's lock advert with this unlock direction. */
	private void onlyLock(int locktype) {
		// Sets status 0 on every lock advert whose locktype differs, editing the live store
		// objects in place.
		for (LockAd lock : driver.server.store().<LockAd>list("lockAdverts")) {
			if (lock.locktype != locktype) {
				lock.status = 0;
			}
		}
	}

	/** T4 → 设置 → taps the row of a switch, then back to the main screen. */
	private void switchOn(Activity main, int row) {
		// Tab 4 is the account page; its grid entry with id 6 opens the settings screen.
		main.findViewById(R.id.tab_button4).performClick();
		driver.run(300);
		clickMenu((GridView) main.findViewById(R.id.user_center_grid_menu), 6);
		Activity settings = next(2000);
		assertTrue(String.valueOf(settings), settings instanceof SettingActivity);
		settings.findViewById(row).performClick();
		// Back returns to the main screen; settle lets the settings screen finish before the
		// caller goes on.
		settings.onBackPressed();
		driver.settle();
	}

	/**
	 * Matches on MenuItem.getId rather than position and clicks the first match with a null view;
	 * when no item matches, it throws AssertionError.
	 */
	private static void clickMenu(GridView menu, int id) {
		for (int i = 0; i < menu.getCount(); i++) {
			if (((MenuItem) menu.getItemAtPosition(i)).getId() == id) {
				menu.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError("no menu item " + id);
	}

	/** The next screen, past the first-visit guides (tapped away as a user would). */
	private Activity next(long millis) {
		// Each guide is tapped away on helper_layout and the next screen is awaited with the same
		// timeout; gives null when nothing opens.
		Activity a = driver.follow(millis);
		while (a instanceof HelperActivity) {
			a.findViewById(R.id.helper_layout).performClick();
			driver.settle();
			a = driver.follow(millis);
		}
		return a;
	}

	/** The screen goes off, as the system announces it; returns the screen the app shows. */
	private Activity screenOff() {
		// Lets pending work run for 500 ms before the broadcast, then skips any guides the lock
		// screen shows first.
		driver.run(500);
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		return next(2000);
	}

	/**
	 * Reads the static direction the lock view set (1 left, 2 right), so callers slide toward the
	 * unlocking side.
	 */
	private static int unlockSide() {
		return SliderRelativeLayout.slideDirection;
	}

	/** Slides the lock screen's handle to a side (1 left, 2 right). */
	private static void slide(Activity lock, int side) {
		View slider = lock.findViewById(R.id.pull);
		// The drag starts at the centre and ends one pixel inside an edge; with a width of 400 it
		// goes from 200 to 1 (side 1) or to 399 (side 2).
		float middle = slider.getWidth() / 2f;
		touch(slider, middle, side == 1 ? 1 : slider.getWidth() - 1);
	}

	private static void touch(View view, float fromX, float toX) {
		// The three events share down time t and come 0, 50 and 100 ms after it, all at y = 10.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, toX, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 10, 0));
	}

	/**
	 * Throws if no AdvertService was started, since the call states would then reach no listener.
	 */
	private static TelephonyManager telephony(List<Service> services) {
		for (Service s : services) {
			if (s instanceof AdvertService) {
				return (TelephonyManager) s.getSystemService(Context.TELEPHONY_SERVICE);
			}
		}
		throw new AssertionError("advert service not started: " + services);
	}

	/** The overlay window (added to the window manager) holding a view with this id, or null. */
	private static View overlay(int id) {
		// Searches the views added through the window manager, as the shadow records them, and
		// returns the first whose tree holds the id.
		WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
		for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
			if (v.findViewById(id) != null) {
				return v;
			}
		}
		return null;
	}

	/** Two accelerometer readings about 100 ms apart, far enough apart to count as a shake. */
	private void shakePhone(SensorManager sensors) {
		Sensor acc = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		driver.run(50); // requests still running end first: between the readings only the 80 ms may pass
		// A reading of 0 on every axis, then 40 on every axis; that jump between two close
		// readings is the shake.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(acc, new float[] { 0, 0, 0 }).build());
		try {
			Thread.sleep(80); // ShakeDetector times the readings with System.currentTimeMillis
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(acc, new float[] { 40, 40, 40 }).build());
	}
}
