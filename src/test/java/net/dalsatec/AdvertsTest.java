/*
 * Exercises the coin, advert and task-centre screens with AppDriver under Robolectric. setUp
 * resets static fields of the app so values from an earlier test in the same JVM do not leak in,
 * then seeds one user. Each test prepares server data (merchants, adverts, tasks) directly in
 * driver.server.store() where needed, logs in to the main screen, and reaches screens through the
 * home menu grid, the merchant tab or the advertiser menu. The helpers until, rows, tapRow and
 * viewWithText poll and navigate lists while skipping header and footer rows, and pageLoaded
 * reports a finished web page. Checks read toasts, shown views, the user's userScores on the
 * server and the local AdvertDao.
 */
package net.dalsatec;

import static net.dalsatec.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import net.dalsatec.activity.AdvertsActivity;
import net.dalsatec.activity.CoinsActivity;
import net.dalsatec.activity.CreateAdvertActivity;
import net.dalsatec.activity.CreationCommercialActivity;
import net.dalsatec.activity.GetMoneyActivity;
import net.dalsatec.activity.GetMoneyfragmentActivity;
import net.dalsatec.activity.LookAdvertActivity;
import net.dalsatec.activity.MyAdvertsActivity;
import net.dalsatec.activity.PostAdvertisementActivity;
import net.dalsatec.activity.ReadAdvertInfoActivity;
import net.dalsatec.activity.TaskActivity2;
import net.dalsatec.activity.TaskListActivity;
import net.dalsatec.activity.WebCoinsActivity;
import net.dalsatec.entity.DalsaTecAdvert;
import net.dalsatec.entity.DalsaTecPublishTask;
import net.dalsatec.entity.MenuItem;
import net.dalsatec.server.Advert;
import net.dalsatec.server.AdvertApi;
import net.dalsatec.server.Json;
import net.dalsatec.server.Merchant;
import net.dalsatec.server.PublishTask;
import net.dalsatec.server.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import unnamed.AdvertDao;

/** Coins from adverts, publishing and managing adverts, the task centre. */
@RunWith(RobolectricTestRunner.class)
public class AdvertsTest {
	/**
	 * Recreated before every test and stopped after it.
	 */
	private AppDriver driver;
	/**
	 * The user object newUser returns is read after app actions to see server changes such as
	 * userScores; merchant() also links merchant ids onto it.
	 */
	private User user;
	/**
	 * Set by logIn; openMenu and the merchant-tab helpers click on it, so logIn has to run before
	 * them.
	 */
	private Activity main;

	@Before
	public void setUp() {
		driver = new AppDriver();
		// Each pair is a class name and one of its static fields, reset before the test starts.
		for (String[] f : new String[][] { { "unnamed.RewardTask", "advertListener" }, { "unnamed.RewardTask", "taskListener" },
				{ "net.dalsatec.activity.GetMoneyActivity", "instance" }, { "net.dalsatec.activity.AdvertsActivity", "instance" },
				{ "net.dalsatec.activity.LookAdvertActivity", "instance" }, { "net.dalsatec.App", "location" } }) {
			AppDriver.resetStatic(f[0], f[1]);
		}
		user = driver.newUser("13800000071", "secret7", true);
	}

	@After
	public void tearDown() {
		driver.stop();
	}

	/**
	 * Leaves 500 ms of app time after the main screen appears before a test clicks on it.
	 */
	private void logIn() {
		main = driver.logInToMain("13800000071", "secret7");
		driver.run(500);
	}

	/** Taps the home menu entry with this id. */
	private Activity openMenu(int itemId) {
		// The entry is found by its MenuItem id rather than its position; here id 1 opens
		// GetMoneyActivity and id 3 the task centre.
		AdapterView<?> grid = (AdapterView<?>) main.findViewById(R.id.menu_grid);
		for (int i = 0; i < grid.getCount(); i++) {
			if (((MenuItem) grid.getItemAtPosition(i)).getId() == itemId) {
				grid.performItemClick(grid.getChildAt(i), i, i);
				return driver.follow(3000);
			}
		}
		// Reached only when no grid item carries the id.
		throw new AssertionError("no menu item " + itemId);
	}

	/** Opens the merchant tab (past its first-visit guide). */
	private void openMerchantTab() {
		// The second tab; follow(500) passes the first-visit guide when one opens and simply
		// returns null otherwise.
		main.findViewById(R.id.tab_button2).performClick();
		driver.run(300);
		driver.follow(500);
	}

	/** An approved merchant of the user on the server, as if applied for and reviewed earlier. */
	private Merchant merchant() {
		// The merchant and its organisation get fresh ids from the store's counters, both with
		// status 1, and are linked to the user both ways: through m.userId and through the user's
		// orgbaseId and merchantsId. It has to run before logIn so the app sees the user as a
		// merchant.
		Merchant m = new Merchant();
		m.merid = driver.server.store().nextId("merchant");
		m.orgid = driver.server.store().nextId("orgbase");
		m.userId = user.userId;
		m.merName = m.orgName = "老王小吃";
		m.linkaddr = "北京市东城区1号";
		m.cityName = "北京市";
		m.orgStatus = 1;
		m.merStatus = 1;
		driver.server.store().<Merchant>list("merchants").add(m);
		user.orgbaseId = m.orgid;
		user.merchantsId = m.merid;
		return m;
	}

	/** An advert the user made earlier, in this state (0 expired, 1 published, 3 rejected). */
	private Advert myAdvert(Merchant m, String title, int status) {
		Advert a = new Advert();
		a.adId = driver.server.store().nextId("advert");
		a.adTitle = title;
		a.adContent = "内容";
		a.adTelphone = "13912345678";
		a.adUrl = "http://img.mall.example/hd/index.html";
		a.adCityString = "北京市";
		// Expired adverts get fixed past dates; all others run from today for seven days, so they
		// stay current whenever the test runs.
		a.adStartTimeString = status == 0 ? "2020-01-01" : java.time.LocalDate.now().toString();
		a.adEndTimeString = status == 0 ? "2020-01-31" : java.time.LocalDate.now().plusDays(7).toString();
		a.adCreateTimeString = Json.now();
		a.adThumbnailurl = a.adStartimgurl = a.adEndimgurl = "http://img.mall.example/advertisingAction/img.do?color=C0392B";
		a.adStatus = status;
		a.adType = 0;
		a.merchantAd = true;
		a.createuser = user.userId;
		a.merId = m.merid;
		driver.server.store().<Advert>list("adverts").add(a);
		return a;
	}

	/** Taps the advertiser menu entry with this label in the merchant centre. */
	private Activity advertiserMenu(String label) {
		openMerchantTab();
		main.findViewById(R.id.btnMerchantManage).performClick();
		Activity centre = driver.follow(3000);
		// The centre's menu fills in after the screen opens, so the label is polled for before it
		// is looked up.
		until(() -> viewWithText(centre.getWindow().getDecorView(), label) != null, 3000);
		// The list is two parents above the label's text view, with the row layout in between.
		ListView menu = (ListView) viewWithText(centre.getWindow().getDecorView(), label).getParent().getParent();
		for (int i = 0; i < menu.getCount(); i++) {
			if (label.equals(((MenuItem) menu.getItemAtPosition(i)).getName())) {
				menu.performItemClick(menu.getChildAt(i), i, i);
				return driver.follow(2000);
			}
		}
		throw new AssertionError("no menu entry " + label);
	}

	private static int rows(ListView list) {
		// Counts data rows only: header and footer views are subtracted, for example the load-more
		// footer of my adverts, and a list without an adapter counts 0.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Runs the app until the condition holds or the time is up. */
	private void until(BooleanSupplier condition, long millis) {
		// Polls in 100 ms steps of app time and never fails on timeout; callers assert afterwards.
		// For example, millis 3000 allows up to 30 checks, and 200 ms more always run afterwards
		// so work started by the change can finish.
		for (long t = 0; t < millis && !condition.getAsBoolean(); t += 100) {
			driver.run(100);
		}
		driver.run(200);
	}

	/** Taps row i of a list. */
	private static void tapRow(ListView list, int i) {
		// Turns a data row into a list position by skipping the header views.
		int p = i + list.getHeaderViewsCount();
		list.performItemClick(list.getChildAt(p), p, p);
	}

	/** The first view under root showing exactly this text. */
	private static View viewWithText(View root, String text) {
		// Depth-first in child order, so the first match in layout order wins; null when nothing
		// shows exactly this text.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = viewWithText(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The web view has loaded its page, as the browser engine would report it. */
	private void pageLoaded(Activity a, int webViewId) {
		WebView web = (WebView) a.findViewById(webViewId);
		// Reports 100 percent progress to the WebChromeClient the activity installed, which the
		// screens here use, for example to show their claim button.
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		driver.run(300);
	}

	/** A system advert of the server, recorded on the phone as a call advert would be (IncomingCallAdManager). */
	private Advert recordCallAdvert(int index, int type) {
		// Copies the index-th server advert's id, title, links, phone and images into a local
		// record and adds it through AdvertDao.addScore with the given type, which is what the
		// coins screen lists.
		List<Advert> adverts = driver.server.store().list("adverts");
		Advert a = adverts.get(index);
		DalsaTecAdvert local = new DalsaTecAdvert();
		local.setAdId(a.adId);
		local.setAdTitle(a.adTitle);
		local.setAdUrl(a.adUrl);
		local.setAdTelphone(a.adTelphone);
		local.setAdThumbnailurl(a.adThumbnailurl);
		local.setAdStartimgurl(a.adStartimgurl);
		local.setAdEndimgurl(a.adEndimgurl);
		new AdvertDao(RuntimeEnvironment.getApplication()).addScore(local, type);
		return a;
	}

	/** The task centre, loaded. */
	private Activity taskCentre() {
		// Menu id 3 opens the task centre; the list is polled until its first task rows arrive.
		Activity tasks = openMenu(3);
		assertTrue(String.valueOf(tasks), tasks instanceof TaskListActivity);
		ListView list = (ListView) tasks.findViewById(R.id.all_tasks_list);
		until(() -> rows(list) > 0, 3000);
		return tasks;
	}

	/** The task row's action button (前往 / 领奖 / 完成), scrolled into view; null when the task is not listed. */
	private Button taskButton(Activity tasks, String title) {
		// setSelection scrolls the row into view; list children are only the visible rows, so the
		// child index is offset by the first visible position, and a row still off screen gives
		// null.
		ListView list = (ListView) tasks.findViewById(R.id.all_tasks_list);
		for (int p = 0; p < list.getCount(); p++) {
			Object item = list.getItemAtPosition(p);
			if (item instanceof DalsaTecPublishTask && title.equals(((DalsaTecPublishTask) item).getTaskTitle())) {
				list.setSelection(p);
				driver.run(200);
				View row = list.getChildAt(p - list.getFirstVisiblePosition());
				return row == null ? null : (Button) row.findViewById(R.id.action);
			}
		}
		return null;
	}

	/** The label of the task's action button, "" while it is not shown. */
	private String taskAction(Activity tasks, String title) {
		// An empty label is what the polling in the task tests waits past.
		Button button = taskButton(tasks, title);
		return button == null ? "" : button.getText().toString();
	}

	// ---- jobs

	/** Job 1: coins recorded during calls are claimed on the "领取金币" screen. */
	@Test
	public void claimCoinsFromACallAdvert() {
		logIn();
		// One advert recorded with type 1 should give exactly one row worth 10 coins.
		recordCallAdvert(0, 1);
		Activity getMoney = openMenu(1);
		assertTrue(String.valueOf(getMoney), getMoney instanceof GetMoneyActivity);
		ListView list = (ListView) getMoney.findViewById(R.id.exchange_exhibition);
		until(() -> rows(list) > 0, 3000);
		assertEquals(1, rows(list));
		assertTrue(AppDriver.texts(getMoney).contains("+10.0金币"));
		tapRow(list, 0);
		Activity detail = driver.follow(2000);
		assertTrue(String.valueOf(detail), detail instanceof GetMoneyfragmentActivity);
		driver.run(500);
		View score = detail.findViewById(R.id.score_button);
		assertTrue(score.isShown());
		score.performClick();
		Activity coins = driver.follow(3000);
		assertTrue(String.valueOf(coins), coins instanceof CoinsActivity);
		// Claiming adds 10 coins on the server. Within a second the coins screen closes itself,
		// and the claimed record is gone from the list and from the local store.
		assertEquals(10f, user.userScores, 0.01);
		driver.run(1000);
		assertTrue(coins.isFinishing());
		assertEquals(0, rows(list));
		assertEquals(0, new AdvertDao(RuntimeEnvironment.getApplication()).getScores().size());
	}

	/** Job 2: all adverts, from the phone's cache, and refreshed from the server. */
	@Test
	public void browseAllAdvertsAndRefresh() {
		logIn();
		Activity getMoney = openMenu(1);
		getMoney.findViewById(R.id.get_detail_btn).performClick();
		Activity adverts = driver.follow(2000);
		assertTrue(String.valueOf(adverts), adverts instanceof AdvertsActivity);
		ListView list = (ListView) adverts.findViewById(R.id.advertlist);
		until(() -> rows(list) > 0, 3000);
		int before = rows(list);
		assertTrue(AppDriver.texts(adverts).contains(((DalsaTecAdvert) list.getItemAtPosition(0)).getAdTitle()));
		// Added on the server after the list has loaded, so it appears only once refresh is tapped
		// and the row count grows by exactly one.
		Advert added = new Advert();
		added.adId = driver.server.store().nextId("advert");
		added.adTitle = "新店开张大酬宾";
		added.adUrl = "http://img.mall.example/hd/new.html";
		added.adTelphone = "01065550199";
		added.adType = 1;
		added.adStatus = 1;
		added.cityName = "";
		driver.server.store().<Advert>list("adverts").add(added);
		adverts.findViewById(R.id.refreshButton).performClick();
		until(() -> rows(list) > before, 3000);
		assertEquals(before + 1, rows(list));
		assertTrue(AppDriver.texts(adverts).contains("新店开张大酬宾"));
		// an advert opened from here shows no reward
		tapRow(list, 0);
		Activity detail = driver.follow(2000);
		assertTrue(String.valueOf(detail), detail instanceof GetMoneyfragmentActivity);
		driver.run(500);
		// The detail screen opened from the full list hides the score button.
		assertFalse(detail.findViewById(R.id.score_button).isShown());
	}

	/** Job 3: an advert's web page gives its coins once it has loaded, once a day. */
	@Test
	public void readAnAdvertsWebPageForCoins() {
		logIn();
		Activity getMoney = openMenu(1);
		getMoney.findViewById(R.id.get_detail_btn).performClick();
		Activity adverts = driver.follow(2000);
		ListView list = (ListView) adverts.findViewById(R.id.advertlist);
		until(() -> rows(list) > 0, 3000);
		DalsaTecAdvert shown = (DalsaTecAdvert) list.getItemAtPosition(0);
		// The server's own record of the listed advert, whose score is the expected reward.
		Advert advert = AdvertApi.find(driver.server.store(), shown.getAdId());
		// Two rounds over the same advert: the first claim pays advert.score and the second is
		// refused for the day, so the balance after both rounds is still advert.score.
		for (int round = 1; round <= 2; round++) {
			tapRow(list, 0);
			Activity detail = driver.follow(2000);
			driver.run(500);
			detail.findViewById(R.id.detail_button).performClick();
			Activity web = driver.follow(2000);
			assertTrue(String.valueOf(web), web instanceof WebCoinsActivity);
			assertEquals(advert.adTitle, ((TextView) web.findViewById(R.id.title)).getText().toString());
			// The claim button stays hidden until the page reports full progress, and it hides
			// again after each claim.
			assertFalse(web.findViewById(R.id.score_btn).isShown());
			pageLoaded(web, R.id.web_view);
			assertTrue(web.findViewById(R.id.score_btn).isShown());
			web.findViewById(R.id.score_btn).performClick();
			if (round == 1) {
				assertTrue(driver.follow(3000) instanceof CoinsActivity);
			} else {
				driver.run(1500);
				assertEquals("今日已领取，请明日继续", AppDriver.latestToast());
			}
			assertEquals(advert.score, user.userScores, 0.01);
			assertFalse(web.findViewById(R.id.score_btn).isShown());
		}
	}

	/** Job 4: the merchant adverts of the user's city, read page by page, and their coins claimed. */
	@Test
	public void claimCoinsFromALocalMerchantAdvert() {
		logIn();
		openMerchantTab();
		main.findViewById(R.id.btnLookAdvert).performClick();
		Activity look = driver.follow(2000);
		assertTrue(String.valueOf(look), look instanceof LookAdvertActivity);
		ListView list = (ListView) look.findViewById(R.id.advert_list);
		until(() -> rows(list) > 0, 3000);
		// A city advert already on the server, listed with its 10-coin reward.
		assertTrue(AppDriver.texts(look).contains("老北京涮肉开业酬宾"));
		assertTrue(AppDriver.texts(look).contains("+10金币"));
		tapRow(list, 0);
		Activity read = driver.follow(2000);
		assertTrue(String.valueOf(read), read instanceof ReadAdvertInfoActivity);
		driver.run(500);
		Button claim = (Button) viewWithText(read.getWindow().getDecorView(), "领取金币");
		claim.performClick();
		assertTrue(driver.follow(3000) instanceof CoinsActivity);
		assertEquals(10f, user.userScores, 0.01);
		// After claiming, the button's label changes and a second tap only gives the once-a-day
		// toast.
		assertEquals("已领取", claim.getText().toString());
		claim.performClick();
		assertEquals("今日已领取，请明日继续", AppDriver.latestToast());
		// Bringing the list back to the front must show the claimed state on its row too.
		driver.resume(look);
		driver.run(300);
		assertTrue(AppDriver.texts(look).contains("已领取"));
	}

	/** Job 5a: a user who is no merchant yet is led to create a merchant first. */
	@Test
	public void nonMerchantIsLedToCreateAMerchant() {
		logIn();
		openMerchantTab();
		main.findViewById(R.id.btnMerchantManage).performClick();
		Activity post = driver.follow(3000);
		assertTrue(String.valueOf(post), post instanceof PostAdvertisementActivity);
		post.findViewById(R.id.btn_create_ad).performClick();
		Activity next = driver.follow(2000);
		assertTrue(String.valueOf(next), next instanceof CreationCommercialActivity);
		// The post screen finishes itself when it hands over to merchant creation.
		assertTrue(post.isFinishing());
	}

	/** Job 5b: a merchant publishes an advert with region, dates and pictures; it shows among the city's adverts. */
	@Test
	public void merchantPublishesAnAdvert() {
		// The merchant must exist before logIn; otherwise the centre leads to merchant creation as
		// in the previous test.
		merchant();
		logIn();
		Activity form = advertiserMenu("新增广告");
		assertTrue(String.valueOf(form), form instanceof CreateAdvertActivity);
		type(form, R.id.title_input, "周末烤鸭半价");
		type(form, R.id.phone_input, "13912345678");
		type(form, R.id.url_input, "http://img.mall.example/hd/duck.html");
		type(form, R.id.content_input, "周六周日全天烤鸭半价");
		form.findViewById(R.id.city_text).performClick();
		// The region picker asks twice, province then city; the field shows both names joined, but
		// only the city is stored as adCityString.
		driver.choose("北京市");
		driver.choose("北京市");
		assertEquals("北京市北京市", ((TextView) form.findViewById(R.id.city_text)).getText().toString());
		form.findViewById(R.id.start_time_text).performClick();
		driver.run(300);
		((Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.date_confirm_btn).performClick();
		driver.run(300);
		String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
		assertEquals(today, ((TextView) form.findViewById(R.id.start_time_text)).getText().toString());
		form.findViewById(R.id.thumbnail_button).performClick();
		// answer hands the gallery image back as the result of the picker the button opened.
		driver.answer(form, Activity.RESULT_OK, new Intent().setData(AppDriver.galleryImage("duck-thumb.png")));
		form.findViewById(R.id.startimage_button).performClick();
		driver.answer(form, Activity.RESULT_OK, new Intent().setData(AppDriver.galleryImage("duck.png")));
		form.findViewById(R.id.submit_button).performClick();
		driver.run(2000);
		// The upload and submit take up to two seconds; the success dialog has to be confirmed
		// before the form finishes.
		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("提交成功", shadowOf(done).getMessage().toString());
		done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		driver.run(300);
		assertTrue(form.isFinishing());
		Advert stored = null;
		// Found by title; if several adverts matched, the last one would be kept.
		for (Advert a : driver.server.store().<Advert>list("adverts")) {
			if ("周末烤鸭半价".equals(a.adTitle)) {
				stored = a;
			}
		}
		assertNotNull(stored);
		assertEquals(user.userId, stored.createuser.intValue());
		assertEquals("北京市", stored.adCityString);
		assertEquals(today, stored.adStartTimeString);
		assertNotNull(stored.adThumbnailurl);
		// it is among the city's merchant adverts
		main.findViewById(R.id.btnLookAdvert).performClick();
		Activity look = driver.follow(2000);
		ListView list = (ListView) look.findViewById(R.id.advert_list);
		until(() -> rows(list) > 0, 3000);
		assertTrue(AppDriver.texts(look).contains("周末烤鸭半价"));
	}

	/** Job 6: my adverts, filtered by state; an expired one edited and sent again, a rejected one deleted. */
	@Test
	public void manageMyAdverts() {
		// One advert in each of three states, stored before logIn so the first page load lists all
		// three.
		Merchant m = merchant();
		myAdvert(m, "春季新品上市", 1);
		Advert expired = myAdvert(m, "元旦特惠", 0);
		Advert rejected = myAdvert(m, "违规广告", 3);
		logIn();
		Activity mine = advertiserMenu("广告列表");
		assertTrue(String.valueOf(mine), mine instanceof MyAdvertsActivity);
		ListView list = (ListView) mine.findViewById(R.id.list_record);
		until(() -> rows(list) > 0, 3000);
		assertEquals(3, rows(list));
		// filter: expired only
		mine.findViewById(R.id.filter_status).performClick();
		// The filter popup is read from a private field of the activity; row 1 of its list is the
		// expired filter, and row 4 is used below for rejected adverts.
		PopupWindow popup = ReflectionHelpers.getField(mine, "searchPopup");
		ListView states = (ListView) popup.getContentView().findViewById(R.id.items_list);
		states.performItemClick(states.getChildAt(1), 1, 1);
		until(() -> rows(list) == 1, 3000);
		assertEquals("已过期", ((TextView) mine.findViewById(R.id.filter_status)).getText().toString());
		assertTrue(AppDriver.texts(mine).contains("元旦特惠"));
		// edit the expired one and send it again
		tapRow(list, 0);
		Activity form = driver.follow(2000);
		assertEquals("编辑广告", ((TextView) form.findViewById(R.id.header_title)).getText().toString());
		type(form, R.id.title_input, "元旦特惠（延期）");
		form.findViewById(R.id.start_time_text).performClick();
		driver.run(300);
		((Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.date_confirm_btn).performClick();
		form.findViewById(R.id.city_text).performClick();
		driver.choose("北京市");
		driver.choose("北京市");
		form.findViewById(R.id.submit_button).performClick();
		driver.run(2000);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		driver.run(300);
		// returnResult hands the form's result back to the list. The server record is changed in
		// place, with the new title and status 1, and the list shows one row.
		driver.returnResult(form, mine);
		assertEquals("元旦特惠（延期）", expired.adTitle);
		assertEquals(1, expired.adStatus.intValue());
		assertEquals(1, rows(list));
		// delete the rejected one
		mine.findViewById(R.id.filter_status).performClick();
		states.performItemClick(states.getChildAt(4), 4, 4);
		until(() -> rows(list) == 1 && AppDriver.texts(mine).contains("违规广告"), 3000);
		tapRow(list, 0);
		form = driver.follow(2000);
		// On a rejected advert this button deletes it: the form closes, and the advert is gone
		// from the server and the list.
		form.findViewById(R.id.publish_button).performClick();
		driver.run(1500);
		assertTrue(form.isFinishing());
		driver.returnResult(form, mine);
		assertEquals(0, rows(list));
		assertEquals(null, AdvertApi.find(driver.server.store(), rejected.adId));
	}

	/** Job 6: a page of my adverts that failed to load is asked for again by the next 查看更多, not skipped. */
	@Test
	public void myAdvertsPageThatFailedToLoadIsAskedForAgain() {
		Merchant m = merchant();
		// Eleven adverts, one more than the first page of ten, so exactly one row is left for the
		// next page.
		for (int i = 0; i < 11; i++) {
			myAdvert(m, "新品上市" + i, 1);
		}
		logIn();
		Activity mine = advertiserMenu("广告列表");
		ListView list = (ListView) mine.findViewById(R.id.list_record);
		until(() -> rows(list) == 10, 3000);
		// The footer view is built from the adapter's last position, not taken from the list's
		// children.
		View more = list.getAdapter().getView(list.getCount() - 1, null, list);
		List<Advert> adverts = driver.server.store().list("adverts");
		adverts.add(null); // a row the server cannot read: the next request fails
		more.performClick();
		driver.run(1500);
		assertEquals("服务器错误！", AppDriver.latestToast());
		// With the unreadable row gone, the same page must be requested again; reaching 11 rows
		// shows the failed page was not counted as loaded.
		adverts.remove(null);
		driver.run(1000);
		more.performClick();
		until(() -> rows(list) == 11, 3000);
		assertEquals(11, rows(list));
	}

	/** Job 7a: a web task done, then its reward claimed in the task centre. */
	@Test
	public void doAWebTaskAndClaimItsReward() {
		logIn();
		Activity tasks = taskCentre();
		Button go = taskButton(tasks, "浏览活动页面");
		assertEquals("前往", go.getText().toString());
		go.performClick();
		Activity task = driver.follow(2000);
		assertTrue(String.valueOf(task), task instanceof TaskActivity2);
		assertEquals("浏览活动页面", ((TextView) task.findViewById(R.id.task_title_text)).getText().toString());
		// Reporting the task page as loaded completes the task after about a second, announced by
		// a toast.
		pageLoaded(task, R.id.webview_task);
		driver.run(1000);
		assertEquals("任务[浏览活动页面]完成", AppDriver.latestToast());
		driver.resume(tasks);
		// Back on the task centre, the button turns from 前往 to 领奖 once the list reloads; the claim
		// pays 20 coins and the task leaves the list.
		until(() -> "领奖".equals(taskAction(tasks, "浏览活动页面")), 3000);
		taskButton(tasks, "浏览活动页面").performClick();
		assertTrue(driver.follow(3000) instanceof CoinsActivity);
		assertEquals(20f, user.userScores, 0.01);
		assertEquals(null, taskButton(tasks, "浏览活动页面"));
	}

	/** Job 7b: a share task through the share dialog makes its reward claimable. */
	@Test
	public void shareTaskBecomesClaimable() {
		logIn();
		Activity tasks = taskCentre();
		taskButton(tasks, "分享到微信").performClick();
		driver.run(300);
		// Choosing the WeChat entry in the share dialog is enough to make the task claimable, and
		// claiming pays 30 coins.
		driver.choose("Wechat");
		until(() -> "领奖".equals(taskAction(tasks, "分享到微信")), 3000);
		taskButton(tasks, "分享到微信").performClick();
		assertTrue(driver.follow(3000) instanceof CoinsActivity);
		assertEquals(30f, user.userScores, 0.01);
	}

	// ---- rules and error paths

	/** With nothing recorded the coins screen says so; a cancelled or unsent share gives nothing. */
	@Test
	public void emptyCoinsListAndSharesThatDoNotCount() {
		logIn();
		Activity getMoney = openMenu(1);
		driver.run(1000);
		// With nothing recorded, the coins screen shows its empty message and image.
		assertTrue(AppDriver.texts(getMoney).contains("暂无可领取的广告金币"));
		assertTrue(getMoney.findViewById(R.id.adv_image).isShown());
		getMoney.finish();
		Activity tasks = taskCentre();
		taskButton(tasks, "分享到QQ").performClick();
		driver.run(300);
		// Declining the QQ share dialog only gives a cancelled toast.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		driver.run(300);
		assertEquals("邀请已取消", AppDriver.latestToast());
		// an SMS invitation counts only if the SMS was really sent
		taskButton(tasks, "短信邀请好友").performClick();
		driver.run(300);
		// Choosing SMS and returning to the task list without a sent message counts as a failure,
		// so the button stays at 前往.
		driver.choose("ShortMessage");
		driver.resume(tasks);
		assertEquals("短信邀请失败，请重新发送邀请！", AppDriver.latestToast());
		assertEquals("前往", taskAction(tasks, "短信邀请好友"));
	}

	/** The advert form checks its input: the title, a start date in the past, the region when editing. */
	@Test
	public void advertFormChecksItsInput() {
		Merchant m = merchant();
		myAdvert(m, "元旦特惠", 0);
		logIn();
		Activity form = advertiserMenu("新增广告");
		// An empty form is refused first on its title.
		form.findViewById(R.id.submit_button).performClick();
		assertEquals("请输入标题", AppDriver.latestToast());
		form.findViewById(R.id.start_time_text).performClick();
		driver.run(300);
		Dialog range = ShadowDialog.getLatestDialog();
		// start_layout opens a date picker; a start date in the past is refused when the range is
		// confirmed, and the field stays empty.
		range.findViewById(R.id.start_layout).performClick();
		driver.run(300);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(2020, 0, 5);
		picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		driver.run(300);
		range.findViewById(R.id.date_confirm_btn).performClick();
		assertEquals("发布时间不能在当前时间之前", AppDriver.latestToast());
		assertEquals("", ((TextView) form.findViewById(R.id.start_time_text)).getText().toString());
		form.finish();
		// editing an advert needs its region picked again
		Activity mine = advertiserMenu("广告列表");
		ListView list = (ListView) mine.findViewById(R.id.list_record);
		until(() -> rows(list) > 0, 3000);
		tapRow(list, 0);
		Activity edit = driver.follow(2000);
		// The expired advert's form opens without a region, so submitting it right away is
		// refused.
		edit.findViewById(R.id.submit_button).performClick();
		assertEquals("请选择城市", AppDriver.latestToast());
	}

	/** Tasks of kinds not built yet say so; a download that fails closes the task. */
	@Test
	public void unfinishedAndFailedTasks() {
		// The two extra tasks differ in taskType3, title and URL. The first gets only a toast and
		// no screen; the second opens TaskActivity2, whose download address fails.
		PublishTask building = new PublishTask();
		building.taskId = driver.server.store().nextId("task");
		building.taskTitle = "问卷调查";
		building.taskType1 = 2;
		building.taskType3 = 2;
		building.taskScores = 10f;
		building.userExperience = 1;
		PublishTask download = new PublishTask();
		download.taskId = driver.server.store().nextId("task");
		download.taskTitle = "下载应用";
		download.taskUrl = "http://img.mall.example/apps/missing.apk";
		download.taskType1 = 2;
		download.taskType3 = 1;
		download.taskScores = 10f;
		download.userExperience = 1;
		driver.server.store().<PublishTask>list("publishTasks").add(building);
		driver.server.store().<PublishTask>list("publishTasks").add(download);
		logIn();
		Activity tasks = taskCentre();
		taskButton(tasks, "问卷调查").performClick();
		assertEquals("请稍后，功能建设中...", AppDriver.latestToast());
		taskButton(tasks, "下载应用").performClick();
		Activity task = driver.follow(2000);
		assertTrue(String.valueOf(task), task instanceof TaskActivity2);
		driver.run(300);
		// Confirming the dialog starts the download; its failure closes the task screen with a
		// toast.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		until(task::isFinishing, 3000);
		assertEquals("app下载失败，请重新下载", AppDriver.latestToast());
	}
}
