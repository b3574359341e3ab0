/*
 * Robolectric end-to-end tests of the account-side screens. Tests create a user through a fresh
 * AppDriver, drive views by id and advance time with driver.run. They then check toasts, dialog
 * texts, started intents and what the driver's server store saved. Helpers wrap the common moves:
 * reaching the main screen, opening the account tab past its guide, picking menu items and
 * list-dialog entries, and catching intents that leave the app. Two content providers feed fixed
 * contact and sent-SMS rows to the invitation tests.
 */
package net.dalsatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import net.dalsatec.activity.AboutDalsatecActivity;
import net.dalsatec.activity.ContactActivity;
import net.dalsatec.activity.EditParamActivity;
import net.dalsatec.activity.EditPlaceActivity;
import net.dalsatec.activity.EditUserinfoActivity;
import net.dalsatec.activity.FeedBackActivity;
import net.dalsatec.activity.FeedBackReplayActivity;
import net.dalsatec.activity.GamesActivity;
import net.dalsatec.activity.HelperActivity;
import net.dalsatec.activity.InviteFriendsActivity;
import net.dalsatec.activity.LoginActivity;
import net.dalsatec.activity.MainActivity;
import net.dalsatec.activity.SelectCityActivity;
import net.dalsatec.activity.RegisterActivity;
import net.dalsatec.activity.SettingActivity;
import net.dalsatec.activity.UpdateContextActivity;
import net.dalsatec.activity.WebActivity;
import net.dalsatec.entity.MenuItem;
import net.dalsatec.server.MiscApi;
import net.dalsatec.server.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import unnamed.PreferenceStore;

/** Account pages — update, profile, settings, feedback, help, about, invite, web pages. */
@RunWith(RobolectricTestRunner.class)
public class AccountPagesTest {
	/**
	 * The one phone number tests log in with; the Contacts provider also lists it, which is why
	 * the contact screen reports that row as registered.
	 */
	private static final String PHONE = "13800138005";
	private AppDriver driver;
	/**
	 * Set by toMain or newUser; tests read its id and invite code to match what the screens and
	 * store show.
	 */
	private User user;
	private Activity main;

	@Before
	public void setUp() {
		// Each test gets its own driver, stopped after it in tearDown.
		driver = new AppDriver();
	}

	@After
	public void tearDown() {
		driver.stop();
	}

	/** A user logs in and reaches the main screen, past the home page's first-visit guide. */
	private void toMain(boolean completeProfile) {
		// Passing false leaves the profile incomplete, which leavingAnIncompleteProfileIsRefused
		// relies on.
		user = driver.newUser(PHONE, "123456", completeProfile);
		main = driver.logInToMain(PHONE, "123456");
	}

	/** Taps a view of the main screen and opens the screen it starts. */
	private Activity tap(int id) {
		main.findViewById(id).performClick();
		return driver.follow(3000);
	}

	/** Opens the account page (fourth tab), passing its first-visit guide. */
	private void openAccountPage() {
		// The account page is a tab inside the main screen, so its views are looked up on main
		// afterwards; the instanceof check handles a visit where no guide opens.
		main.findViewById(R.id.tab_button4).performClick();
		Activity guide = driver.follow(600);
		if (guide instanceof HelperActivity) {
			guide.findViewById(R.id.helper_layout).performClick();
		}
	}

	/** Opens an item of the account page's menu and the screen it starts. */
	private Activity openAccountMenu(int itemId) {
		openAccountPage();
		GridView grid = (GridView) main.findViewById(R.id.user_center_grid_menu);
		ListAdapter adapter = grid.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Items are matched by MenuItem id, not position: 6 opens settings and 7 opens the
			// about page in the tests below.
			if (((MenuItem) adapter.getItem(i)).getId() == itemId) {
				grid.performItemClick(null, i, i);
				return driver.follow(3000);
			}
		}
		throw new AssertionError("no menu item " + itemId);
	}

	/** Taps a view and opens the screen it starts. */
	private Activity tap(Activity screen, int id) {
		screen.findViewById(id).performClick();
		return driver.follow(3000);
	}

	/** The next intent the app starts that no screen of the app answers (installer, dialer, SMS...). */
	private Intent nextOutside(long millis) {
		// Polls in 100 ms steps. nextOutside(500) makes five run(100) calls and takes the next
		// started intent from the shadow application after each one; it returns null if none
		// appears.
		for (long t = 0; t < millis; t += 100) {
			driver.run(100);
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null) {
				return next;
			}
		}
		return null;
	}

	private static AlertDialog dialog() {
		// The cast assumes the latest dialog is an AlertDialog, so callers use this only while one
		// is on screen.
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/** Picks an entry of the list dialog on screen by its text. */
	private void pick(String item) {
		AlertDialog d = dialog();
		for (int i = 0; i < d.getListView().getCount(); i++) {
			// Entries must equal the text exactly, so each step of a chain of list dialogs is
			// picked by its full label.
			if (item.equals(String.valueOf(d.getListView().getItemAtPosition(i)))) {
				d.getListView().performItemClick(null, i, i);
				// Advances the driver by 500 ms so the caller sees what the click set off.
				driver.run(500);
				return;
			}
		}
		throw new AssertionError(item + " not in " + AppDriver.texts(driver.current()));
	}

	private static void itemClick(AdapterView<?> list, String text) {
		for (int i = 0; i < list.getCount(); i++) {
			// An item matches if its string form contains the text or its configure name equals
			// it; the first match is clicked.
			if (String.valueOf(list.getItemAtPosition(i)).contains(text) || text.equals(nameOf(list.getItemAtPosition(i)))) {
				list.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError(text + " not listed");
	}

	private static String nameOf(Object item) {
		// Configuration items are named by getConfigureName; anything else by String.valueOf.
		if (item instanceof net.dalsatec.entity.DalsaTecConfigure) {
			return ((net.dalsatec.entity.DalsaTecConfigure) item).getConfigureName();
		}
		return String.valueOf(item);
	}

	private User stored() {
		// Reads the user back from the server store by id, so asserts see what the app saved
		// rather than the local User object.
		return driver.server.store().findUserById(user.userId);
	}

	private static File image(File file) throws Exception {
		// Creates parent directories, then writes a 40x40 solid-colour JPEG at quality 90, giving
		// a real non-empty image file.
		file.getParentFile().mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xff3366cc);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}

	// ---- 1. update

	@Test
	public void updateAtStartDownloadsAndInstalls() {
		toMain(true);
		// With a newer version published before launch, the splash screen must show its notes. The
		// dialog's positive button must lead to an install intent for an APK file with content.
		MiscApi.publishVersion(driver.server.store(), "99.0", "新增商家地图", 2);
		Activity splash = driver.launch();
		driver.run(2500);
		assertTrue(AppDriver.texts(splash).toString(), AppDriver.texts(splash).contains("新增商家地图"));
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent install = nextOutside(5000);
		assertNotNull(install);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// A non-empty file at the intent's data path shows the download was written to disk.
		assertTrue(new File(install.getData().getPath()).length() > 0);
	}

	@Test
	public void settingsCheckWithoutUpdate() {
		// No version is published here, so the manual check must end in the no-update toast.
		toMain(true);
		Activity settings = openAccountMenu(6);
		settings.findViewById(R.id.instant_check).performClick();
		driver.run(1500);
		assertEquals("暂无更新", AppDriver.latestToast());
	}

	// ---- 2. lottery, guides, permission hint

	@Test
	public void lotteryFromHomePage() {
		toMain(true);
		Activity web = tap(R.id.llLottery);
		assertTrue(String.valueOf(web), web instanceof WebActivity);
		driver.run(300);
		assertEquals("彩票", ((TextView) web.findViewById(R.id.title)).getText().toString());
		// The lottery URL must carry a timestamp parameter, and the web view must load it from the
		// server named by the server system property.
		assertTrue(web.getIntent().getStringExtra("url").contains("timestamp="));
		String loaded = shadowOf((android.webkit.WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
		assertTrue(loaded, loaded.startsWith(System.getProperty("dalsatec.server") + "/"));
	}

	@Test
	public void homeGuideShowsOnceThenPermissionHint() {
		user = driver.newUser(PHONE, "123456", true);
		// Stops at the home guide rather than passing it, so the guide itself can be tested.
		main = driver.logInToGuide(PHONE, "123456");
		Activity guide = driver.homeGuide;
		assertTrue(String.valueOf(guide), guide instanceof HelperActivity);
		guide.findViewById(R.id.helper_layout).performClick();
		assertTrue(guide.isFinishing());
		driver.resume(main);
		driver.run(300);
		List<String> seen = AppDriver.texts(main);
		int title = seen.indexOf("温馨提示");
		// as a dialog reads: title, message, then 取消 and 确定 side by side
		assertEquals(seen.toString(), java.util.Arrays.asList("取消", "确定"), seen.subList(title + 2, title + 4));
		// The buttons' equal tops confirm the side-by-side order read from the text list above.
		Dialog hint = ShadowDialog.getLatestDialog();
		assertEquals(hint.findViewById(R.id.cancel_btn).getTop(), hint.findViewById(R.id.confirm_btn).getTop());
		hint.dismiss();
		driver.resume(main);
		driver.run(300);
		// After the hint is dismissed and the screen resumes again, no other dialog may be
		// showing, and firstHome must be false: guide and hint appear once.
		assertFalse(ShadowDialog.getLatestDialog() != hint && ShadowDialog.getLatestDialog().isShowing());
		assertFalse(PreferenceStore.getInstance(main).getBoolean("firstHome", true));
	}

	// ---- 3. city of the nearby-merchant page

	@Test
	public void chooseCityForNearbyMerchants() {
		toMain(true);
		// The third tab is the nearby-merchant page whose city label is tested.
		main.findViewById(R.id.tab_button3).performClick();
		driver.run(1000);
		Activity select = tap(R.id.tv_city);
		assertTrue(String.valueOf(select), select instanceof SelectCityActivity);
		driver.run(1000);
		AdapterView<?> cities = (AdapterView<?>) select.findViewById(R.id.city_list);
		assertTrue(cities.getCount() > 0);
		String city = nameOf(cities.getItemAtPosition(0));
		// Picks the first city: the select screen must finish itself, and the main screen's label
		// must show that city once resumed.
		cities.performItemClick(null, 0, 0);
		assertTrue(select.isFinishing());
		driver.resume(main);
		driver.run(1500);
		assertEquals(city, ((TextView) main.findViewById(R.id.tv_city)).getText().toString());
	}

	// ---- 4. profile

	private Activity openProfile() {
		openAccountPage();
		return tap(R.id.usercenter_edit_profile);
	}

	@Test
	public void editNicknameAndHometown() {
		toMain(true);
		Activity profile = openProfile();
		assertTrue(String.valueOf(profile), profile instanceof EditUserinfoActivity);
		assertFalse(AppDriver.texts(profile).toString(), AppDriver.texts(profile).contains("支付宝")); // filled fields: no hint
		Activity edit = tap(profile, R.id.nickname_row);
		assertTrue(edit instanceof EditParamActivity);
		((EditText) edit.findViewById(R.id.edit_main_input)).setText("小明");
		edit.findViewById(R.id.param_submit_button).performClick();
		driver.run(1500);
		assertEquals("修改成功!", AppDriver.latestToast());
		assertTrue(edit.isFinishing());
		assertEquals("小明", stored().userNickname);

		driver.resume(profile);
		profile.findViewById(R.id.hometown_row).performClick();
		// Three list dialogs in a row; the chosen labels are joined without a separator, giving
		// 上海市浦东新区 both in the store and on screen.
		pick("上海市");
		pick("上海市");
		pick("浦东新区");
		driver.run(1500);
		assertEquals("上海市浦东新区", stored().userHome);
		assertEquals("上海市浦东新区", ((TextView) profile.findViewById(R.id.hometown_text)).getText().toString());
	}

	@Test
	public void profileOptionsGenderAndBirthday() {
		toMain(true);
		Activity profile = openProfile();
		Activity work = tap(profile, R.id.work_row);
		driver.run(1500);
		GridView options = (GridView) work.findViewById(R.id.param_options_grid);
		assertTrue(options.getCount() > 1);
		// The name at position 1 is read now as the job to choose later.
		String chosen = nameOf(options.getItemAtPosition(1));
		// the stored job is chosen already; a second tap on it takes it away, and its mark
		itemClick(options, "IT/互联网");
		driver.run(100);
		// Exactly one visible cell reading IT/互联网 must be left in the plain text colour after the
		// second tap.
		int unmarked = 0;
		for (int i = 0; i < options.getChildCount(); i++) {
			TextView cell = (TextView) options.getChildAt(i).findViewById(R.id.tvn_item_param);
			if ("IT/互联网".equals(cell.getText().toString())) {
				assertEquals(work.getResources().getColor(R.color.device_edit_param_text), cell.getCurrentTextColor());
				unmarked++;
			}
		}
		assertEquals(1, unmarked);
		itemClick(options, chosen);
		work.findViewById(R.id.param_submit_button).performClick();
		driver.run(1500);
		assertEquals(chosen, stored().userWork);

		driver.resume(profile);
		profile.findViewById(R.id.gender_row).performClick();
		pick("女");
		driver.run(1500);
		// Choosing 女 is stored as gender code 2.
		assertEquals(Integer.valueOf(2), stored().userSex);

		profile.findViewById(R.id.birthday_row).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from 0, so month 5 is June: the store must begin with 1995-06-18
		// and the profile must show that date.
		date.updateDate(1995, 5, 18);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		driver.run(1500);
		assertTrue(stored().birDateString, stored().birDateString.startsWith("1995-06-18"));
		driver.resume(profile);
		assertEquals("1995-06-18", ((TextView) profile.findViewById(R.id.birthday_text)).getText().toString());
	}

	@Test
	public void frequentPlaces() {
		toMain(true);
		Activity profile = openProfile();
		Activity places = tap(profile, R.id.place_row);
		assertTrue(places instanceof EditPlaceActivity);
		driver.run(1500);
		GridView provinces = (GridView) places.findViewById(R.id.gridView);
		// One province, then two cities from the second grid; userPlace must list the cities in
		// click order joined by a comma.
		itemClick(provinces, "浙江省");
		driver.run(1500);
		GridView cities = (GridView) places.findViewById(R.id.gridView2);
		itemClick(cities, "杭州市");
		itemClick(cities, "宁波市");
		places.findViewById(R.id.param_submit_button).performClick();
		driver.run(1500);
		assertEquals("杭州市,宁波市", stored().userPlace);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // the start's mode: decoding the picture file needs java.io opened
	public void avatarFromGalleryIsCroppedAndUploaded() throws Exception {
		toMain(true);
		EditUserinfoActivity profile = (EditUserinfoActivity) openProfile();
		profile.findViewById(R.id.avatar_image).performClick();
		pick("相册");
		Intent gallery = nextOutside(500);
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
		// Returns an image URI as the gallery result. The profile must then start a crop intent,
		// whose result carries a 150x150 bitmap in the "data" extra for upload.
		shadowOf(profile).receiveResult(gallery, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent crop = nextOutside(500);
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		Bitmap cropped = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
		cropped.eraseColor(0xffcc3333);
		shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		driver.run(2000);
		// Success must show in the store's picture URL and in the same value under userPictureurl,
		// which UploadHandler saves.
		assertNotNull(stored().userPictureurl);
		assertEquals(stored().userPictureurl, PreferenceStore.getInstance(profile).getString("userPictureurl", ""));
	}

	@Test
	public void leavingAnIncompleteProfileIsRefused() {
		toMain(false);
		Activity profile = openProfile();
		// With an incomplete profile, back is refused: a toast appears and the screen stays open.
		profile.findViewById(R.id.back_btn).performClick();
		assertEquals("为了您能更好的体验畅聊，请完善您的个人信息!", AppDriver.latestToast());
		assertFalse(profile.isFinishing());
	}

	// ---- 5. settings

	@Test
	public void settingsSwitchesCacheHelpAndLogout() throws Exception {
		toMain(true);
		Activity settings = openAccountMenu(6);
		assertTrue(String.valueOf(settings), settings instanceof SettingActivity);
		PreferenceStore prefs = PreferenceStore.getInstance(settings);
		// The lock-ad row must turn lockADSwitch on and the sound image must turn soundSwitch off,
		// both read back from PreferenceStore.
		settings.findViewById(R.id.locklog_check_row).performClick();
		settings.findViewById(R.id.img_toggle_sound).performClick();
		assertTrue(prefs.getBoolean("lockADSwitch", false));
		assertFalse(prefs.getBoolean("soundSwitch", true));

		// A file placed in the image cache folder on external storage must be deleted by clearing
		// the cache, with a toast of the cleared amount.
		image(new File(android.os.Environment.getExternalStorageDirectory(), "imageloader/Cache/a.jpg"));
		settings.findViewById(R.id.clear_cache).performClick();
		assertTrue(AppDriver.latestToast(), AppDriver.latestToast().startsWith("共清除本地缓存:"));
		assertFalse(new File(android.os.Environment.getExternalStorageDirectory(), "imageloader/Cache/a.jpg").exists());

		// The rate row must show a dialog saying no app market is installed; it is dismissed
		// before the next step.
		settings.findViewById(R.id.rate_us).performClick();
		assertTrue(AppDriver.texts(settings).contains("没有安装任何应用市场哦！"));
		dialog().dismiss();

		Activity help = tap(settings, R.id.people_help);
		assertEquals("帮助中心", help.getIntent().getStringExtra("title"));

		// Logout must open the login screen, clear the login flag and finish the main screen.
		Activity login = tap(settings, R.id.btn_logout);
		assertTrue(String.valueOf(login), login instanceof LoginActivity);
		assertFalse(prefs.getBoolean("login", true));
		assertTrue(main.isFinishing());
	}

	@Test
	public void changePasswordFromSettings() {
		toMain(true);
		Activity settings = openAccountMenu(6);
		Activity register = tap(settings, 2131296746);
		// The change-password row opens the registration screen with the user's phone filled in.
		assertTrue(String.valueOf(register), register instanceof RegisterActivity);
		assertEquals(PHONE, AppDriver.text(register, R.id.register_phone));
		// Success must return to settings, as UpdatePasswordTask calls the activity's back action,
		// and must store the new password in preferences.
		driver.setPassword(register, "654321");
		driver.run(1000);
		assertEquals("密码修改成功！", AppDriver.latestToast());
		assertSame(settings, driver.current());
		assertEquals("654321", PreferenceStore.getInstance(settings).getString("password", null));
		tap(settings, R.id.btn_logout);
		// After logout the old password is refused with a toast and the new one reaches the main
		// screen, proving the server changed it.
		assertNull(driver.logIn(PHONE, "123456"));
		assertEquals("密码错误", AppDriver.latestToast());
		assertTrue(driver.logIn(PHONE, "654321") instanceof MainActivity);
	}

	@Test
	public void updateNotesAndANote() {
		toMain(true);
		Activity settings = openAccountMenu(6);
		Activity notes = tap(settings, R.id.check_update_content);
		assertTrue(String.valueOf(notes), notes instanceof UpdateContextActivity);
		driver.run(1500);
		AdapterView<?> list = (AdapterView<?>) notes.findViewById(R.id.user_info_listview);
		// Header rows come first, so the first note sits at the header count; the adapter must
		// hold at least two entries past the headers.
		int first = ((android.widget.ListView) list).getHeaderViewsCount();
		assertTrue(list.getAdapter().getCount() > first + 1);
		list.performItemClick(null, first, first);
		Activity note = driver.follow(2000);
		assertEquals("更新内容", note.getIntent().getStringExtra("title"));
		// A note opens a page titled 更新内容 whose URL carries its infoId.
		assertTrue(note.getIntent().getStringExtra("url").contains("getCmsInfoByInfoId.do?infoId="));
	}

	// ---- 6. feedback

	@Test
	public void feedbackWithoutTextIsRefused() {
		toMain(true);
		Activity feedback = tap(openAccountMenu(6), R.id.idea_feedback);
		assertTrue(feedback instanceof FeedBackActivity);
		// Empty content is refused with a toast, and no intent leaves the app within 300 ms.
		feedback.findViewById(R.id.suggestion_submit).performClick();
		assertEquals("请输入您的建议或意见!", AppDriver.latestToast());
		assertNull(nextOutside(300));
	}

	@Test
	public void sendFeedbackAndReadReplies() {
		toMain(true);
		Activity feedback = tap(openAccountMenu(6), R.id.idea_feedback);
		((EditText) feedback.findViewById(R.id.suggestion_content)).setText("希望增加夜间模式");
		feedback.findViewById(R.id.suggestion_submit).performClick();
		Activity replies = driver.follow(3000);
		assertTrue(String.valueOf(replies), replies instanceof FeedBackReplayActivity);
		driver.run(1000);
		List<String> texts = AppDriver.texts(replies);
		assertTrue(texts.toString(), texts.contains("希望增加夜间模式"));
		assertTrue(texts.contains("暂无回复"));

		// Replies to the first stored feedback straight in the store, then reopens the feedback
		// screen and its reply view to find the reply text.
		MiscApi.Feedback sent = driver.server.store().<MiscApi.Feedback>list("feedbacks").get(0);
		MiscApi.replyFeedback(driver.server.store(), sent.fdId, "已经在做了");
		Activity again = tap(tap(openAccountMenu(6), R.id.idea_feedback), R.id.reply_view);
		driver.run(1000);
		assertTrue(AppDriver.texts(again).contains("已经在做了"));
	}

	@Test
	public void feedbackWithAPhoto() throws Exception {
		toMain(true);
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		Activity feedback = tap(openAccountMenu(6), R.id.idea_feedback);
		((EditText) feedback.findViewById(R.id.suggestion_content)).setText("首页图片不显示");
		feedback.findViewById(R.id.picture_view).performClick();
		pick("拍照");
		Intent camera = nextOutside(500);
		// The test writes a JPEG at the camera intent's EXTRA_OUTPUT path, then reports RESULT_OK
		// with no data; the sent feedback must hold one image URL.
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		image(new File(output.getPath()));
		shadowOf(feedback).receiveResult(camera, Activity.RESULT_OK, null);
		feedback.findViewById(R.id.suggestion_submit).performClick();
		Activity replies = driver.follow(5000);
		assertTrue(String.valueOf(replies), replies instanceof FeedBackReplayActivity);
		MiscApi.Feedback sent = driver.server.store().<MiscApi.Feedback>list("feedbacks").get(0);
		assertEquals(1, sent.imageUrls.size());
	}

	// ---- 7. about

	@Test
	public void aboutPage() {
		toMain(true);
		Activity about = openAccountMenu(7);
		assertTrue(String.valueOf(about), about instanceof AboutDalsatecActivity);
		assertTrue(((TextView) about.findViewById(R.id.versionText)).getText().toString().startsWith("版本："));
		about.findViewById(R.id.cityListText).performClick();
		driver.run(300);
		((unnamed.CityPickerDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();
		assertEquals("浙江省 杭州市 西湖区", ((TextView) about.findViewById(R.id.cityListText)).getText().toString());
		about.findViewById(R.id.serverTelText).performClick();
		// The phone and e-mail rows must start dial and mailto intents outside the app.
		assertEquals(Intent.ACTION_DIAL, nextOutside(300).getAction());
		about.findViewById(R.id.emailText).performClick();
		assertEquals("mailto", nextOutside(300).getData().getScheme());
	}

	// ---- 8. invite

	@Test
	public void inviteFriendsAndShare() {
		// A second user naming PHONE as referee, added after login, must be the only entry in the
		// invite screen's friend list.
		User friend = new User();
		friend.userTelephone = "13900139001";
		friend.userPasswd = "x";
		friend.userNickname = "老王";
		friend.refereeTelphone = PHONE;
		toMain(true);
		driver.server.store().addUser(friend);
		Activity invite = tap(R.id.llInviteFriends);
		assertTrue(String.valueOf(invite), invite instanceof InviteFriendsActivity);
		driver.follow(500);
		driver.run(1000);
		// The invite code shown must equal the logged-in user's regmessageCode.
		assertEquals(user.regmessageCode, ((TextView) invite.findViewById(R.id.invite_code)).getText().toString());
		AdapterView<?> friends = (AdapterView<?>) invite.findViewById(R.id.friends_list);
		assertEquals(1, friends.getCount());

		invite.findViewById(R.id.share_now).performClick();
		// A QQ share must record exactly one entry under shares in the store.
		pick("QQ");
		driver.run(1500);
		assertEquals("分享邀请朋友成功!", AppDriver.latestToast());
		assertEquals(1, driver.server.store().list("shares").size());

		invite.findViewById(R.id.share_now).performClick();
		// No provider answers the sms authority in this test, so the SMS invite must be reported
		// as failed on resume; smsInvitationIsRewarded installs SentSms and gets success.
		pick("ShortMessage");
		driver.resume(invite);
		assertEquals("短信邀请失败，请重新发送邀请！", AppDriver.latestToast());
	}

	/** The phone's sent messages (a stand-in of the SMS provider): the invitation went out. */
	public static class SentSms extends Contacts {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Answers any query with one row holding the invitation text. That single value fits a
			// one-column projection such as SmsReader's body query; the other provider methods
			// come from Contacts.
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(new Object[] { "看广告赚金币，快来话客一起赚！点击下载：http://www.dalsatec.example/download\n邀请码：INV8005" });
			return cursor;
		}
	}

	@Test
	public void smsInvitationIsRewarded() {
		Robolectric.setupContentProvider(SentSms.class, "sms");
		toMain(true);
		Activity invite = tap(R.id.llInviteFriends);
		driver.follow(500);
		invite.findViewById(R.id.share_now).performClick();
		pick("ShortMessage");
		driver.resume(invite);
		assertEquals("短信邀请成功", AppDriver.latestToast());
		driver.run(1500);
		assertEquals(1, driver.server.store().list("shares").size());
	}

	/** The phone's contacts (a stand-in of the contacts provider). */
	public static class Contacts extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Returns the same three rows whatever the URI or selection; the test expects them
			// ordered by the third column, BEN first, then LI and WANG.
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(new Object[] { "王五", "13900139009", "WANG 王 WU 五" });
			cursor.addRow(new Object[] { "李四", "13900139008", "LI 李 SI 四" });
			// This row carries the logged-in user's own number, so the contact screen treats it as
			// an existing user.
			cursor.addRow(new Object[] { "本人", PHONE, "BEN 本 REN 人" });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void invitePhoneContacts() {
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		toMain(true);
		Activity invite = tap(R.id.llInviteFriends);
		driver.follow(500);
		Activity contacts = tap(invite, R.id.contact);
		assertTrue(String.valueOf(contacts), contacts instanceof ContactActivity);
		driver.run(1500);
		AdapterView<?> list = (AdapterView<?>) contacts.findViewById(R.id.contact_list_lv_content);
		// All three rows must be listed, including the user's own number.
		assertEquals(3, list.getCount());
		View first = list.getAdapter().getView(0, null, (android.view.ViewGroup) list);
		assertEquals("B", ((TextView) first.findViewById(R.id.letter)).getText().toString());
		// The first row, under letter B, is the user's own number, so a tap only toasts. The
		// second row, 13900139008, starts an SMS intent to that number whose body carries the
		// invite code.
		first.findViewById(R.id.contact_name).performClick();
		assertEquals("该联系人已成功注册星语", AppDriver.latestToast());
		list.getAdapter().getView(1, null, (android.view.ViewGroup) list).findViewById(R.id.contact_name).performClick();
		Intent sms = nextOutside(300);
		assertEquals("smsto:13900139008", sms.getDataString());
		assertTrue(sms.getStringExtra("sms_body").contains(user.regmessageCode));
	}

	// ---- 9. games and web pages

	@Test
	public void miniGameOpensInWebPage() {
		toMain(true);
		Activity games = tap(R.id.llMiniGames);
		assertTrue(String.valueOf(games), games instanceof GamesActivity);
		AdapterView<?> list = (AdapterView<?>) games.findViewById(R.id.exchange_exhibition);
		// The last entry must start no screen. Position 2 must open a web page titled 2048 whose
		// URL ends in the user's id.
		list.performItemClick(null, list.getCount() - 1, 0);
		assertNull(driver.follow(300));
		list.performItemClick(null, 2, 2);
		Activity web = driver.follow(2000);
		assertTrue(String.valueOf(web), web instanceof WebActivity);
		assertEquals("2048", ((TextView) web.findViewById(R.id.title)).getText().toString());
		assertTrue(web.getIntent().getStringExtra("url").endsWith("initDzp.do?flag=3&userId=" + user.userId));
	}
}
