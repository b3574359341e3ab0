/*
 * Drives the app's points and money screens under Robolectric against the AppDriver's server. Each
 * test seeds the server store directly through PointsApi, MerchantApi or list additions, taps
 * through the screens, and checks both the text shown and the server's User, Merchant, bank and
 * recharge records. setUp makes a fresh driver and user for every test. logIn must run before
 * tap(int), doTask or merchantMenu, since they read the main field it sets. A payment is expected
 * to fail unless PayApi.setNextResult presets an answer first, as buyCoinsWithAlipay shows.
 */
package net.dalsatec;

import static net.dalsatec.AppDriver.type;
import static net.dalsatec.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import net.dalsatec.activity.AddBankcardActivity;
import net.dalsatec.activity.ExchangeChargeActivity;
import net.dalsatec.activity.HelperActivity;
import net.dalsatec.activity.IntegralCashActivity;
import net.dalsatec.activity.MerchantManageActivity;
import net.dalsatec.activity.MyGoldsActivity;
import net.dalsatec.activity.MyOrdersActivity;
import net.dalsatec.activity.MyTreasureDetailsActivity;
import net.dalsatec.activity.RankingListActivity;
import net.dalsatec.activity.RechargeActivity;
import net.dalsatec.activity.RechargeDalsatecMoneyActivity;
import net.dalsatec.activity.RechargeGoldToHuabiActivity;
import net.dalsatec.activity.SignlistActivity;
import net.dalsatec.activity.SucceedExchangeActivity;
import net.dalsatec.entity.DalsaTecPublishTask;
import net.dalsatec.entity.MenuItem;
import net.dalsatec.server.Cz;
import net.dalsatec.server.Json;
import net.dalsatec.server.Merchant;
import net.dalsatec.server.MerchantApi;
import net.dalsatec.server.MiscApi;
import net.dalsatec.server.Order;
import net.dalsatec.server.PointsApi;
import net.dalsatec.server.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import unnamed.DateRangeDialog;
import unnamed.MessageDialog;
import unnamed.PayApi;
import unnamed.PreferenceStore;

/** Points and money — sign-in, coin records, leaderboard, recharge, withdrawal, bank card, phone credit. */
@RunWith(RobolectricTestRunner.class)
public class PointsTest {
	/**
	 * The account's phone number; the server's telCodes map is read by it to get the verification
	 * code sent to this user.
	 */
	private static final String PHONE = "13800138008";
	private AppDriver driver;
	private User user;
	/**
	 * Set only by logIn; tap(int), doTask and merchantMenu dereference it, so calling them before
	 * logIn throws a NullPointerException.
	 */
	private Activity main;

	@Before
	public void setUp() {
		driver = new AppDriver();
		// The user exists on the server before anyone logs in, so tests can change its scores,
		// status or name, or add merchant and bank records, and the first screens will load them.
		user = driver.newUser(PHONE, "123456", true);
	}

	@After
	public void tearDown() {
		driver.stop();
	}

	/** Logs in to the main screen, as the user does from the app's start. */
	private Activity logIn() {
		main = driver.logInToMain(PHONE, "123456");
		assertNotNull(main);
		return main;
	}

	/** Taps a view of the main screen's first page and opens the screen it starts. */
	private Activity tap(int id) {
		return tap(main, id);
	}

	/** Taps a view of the screen and opens the screen it starts. */
	private Activity tap(Activity screen, int id) {
		screen.findViewById(id).performClick();
		// follow returns null when the tap starts no screen; the assertion fails the test here
		// rather than later with a null pointer.
		Activity next = driver.follow(3000);
		assertNotNull(next);
		return next;
	}

	/** Taps the menu entry with this label (a grid or list of MenuItem anywhere on the screen) and opens what it starts. */
	private Activity tapMenu(Activity screen, String label) {
		// The whole decor view is searched, because the menu can be a grid or a list nested
		// anywhere in the layout.
		AdapterView<?> menu = findMenu(screen.getWindow().getDecorView(), label);
		assertNotNull(label, menu);
		// The position is found again here because findMenu returns only the view; i is passed as
		// both position and id.
		for (int i = 0; i < menu.getCount(); i++) {
			Object item = menu.getItemAtPosition(i);
			if (item instanceof MenuItem && label.equals(((MenuItem) item).getName())) {
				// getChildAt counts laid-out children, so it matches position i only while the
				// menu shows from its first entry.
				menu.performItemClick(menu.getChildAt(i), i, i);
				// The result of follow is returned even when it is null;
				// onlyVipAdvertisersConvertCoins relies on that null when the tap opens no screen.
				return driver.follow(3000);
			}
		}
		throw new AssertionError(label);
	}

	private static AdapterView<?> findMenu(View root, String label) {
		// An AdapterView with no adapter is skipped here, but its children are still searched
		// below, since AdapterView is itself a ViewGroup.
		if (root instanceof AdapterView && ((AdapterView<?>) root).getAdapter() != null) {
			AdapterView<?> list = (AdapterView<?>) root;
			for (int i = 0; i < list.getCount(); i++) {
				Object item = list.getItemAtPosition(i);
				if (item instanceof MenuItem && label.equals(((MenuItem) item).getName())) {
					return list;
				}
			}
		}
		// The search is depth-first in child order, so if two menus hold the same label, the one
		// earlier in the layout wins.
		if (root instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) root;
			for (int i = 0; i < g.getChildCount(); i++) {
				AdapterView<?> found = findMenu(g.getChildAt(i), label);
				if (found != null) {
					return found;
				}
			}
		}
		// null tells tapMenu that the label appears in no menu on screen.
		return null;
	}

	/** Main screen → 任务中心 → the task with this title → its "前往" button. */
	private Activity doTask(String title) {
		Activity tasks = tapMenu(main, "任务中心");
		// The wait gives the task list time to load from the server before its items are read.
		driver.run(1500);
		ListView list = (ListView) tasks.findViewById(R.id.all_tasks_list);
		for (int i = 0; i < list.getCount(); i++) {
			Object item = list.getItemAtPosition(i);
			if (item instanceof DalsaTecPublishTask
					&& title.equals(((DalsaTecPublishTask) item).getTaskTitle())) {
				// The row is built afresh from the adapter rather than read from a laid-out child,
				// so a task can be found even when its row is off screen.
				View row = list.getAdapter().getView(i, null, list);
				Button go = (Button) row.findViewById(R.id.action);
				// The task's button must offer the go-to action; any other label fails the test
				// before the tap.
				assertEquals("前往", go.getText().toString());
				go.performClick();
				Activity next = driver.follow(3000);
				assertNotNull(next);
				return next;
			}
		}
		throw new AssertionError(title);
	}

	/** Main screen → 商户 tab → 商户管理 → the advertiser menu. */
	private Activity merchantMenu() {
		main.findViewById(R.id.tab_button2).performClick();
		// the first visit shows a guide page; a tap closes it
		Activity guide = driver.follow(1500);
		// Only a first visit shows HelperActivity, so follow can also return another screen or
		// null; in those cases the guide tap is skipped.
		if (guide instanceof HelperActivity) {
			guide.findViewById(R.id.helper_layout).performClick();
		}
		Activity manage = tap(R.id.btnMerchantManage);
		// The failure message names whatever screen did open.
		assertTrue(String.valueOf(manage), manage instanceof MerchantManageActivity);
		driver.run(1000);
		return manage;
	}

	private static void clickItem(AdapterView<?> list, int position) {
		// position is passed as both position and id; the view is null when that child is not laid
		// out.
		list.performItemClick(list.getChildAt(position), position, position);
	}

	// ======== job 1: daily sign-in

	@Test
	public void signInOnceADay() {
		logIn();
		Activity sign = tap(R.id.llSignList);
		assertTrue(sign instanceof SignlistActivity);
		driver.run(1000);
		// A fresh user starts with zero signed days.
		assertEquals("0", text(sign, R.id.signlist_days));
		GridView grid = (GridView) sign.findViewById(R.id.signlist_grid);
		// Cell 0 is today's for a user who has not signed yet; tapping it shows the reward dialog.
		clickItem(grid, 0);
		MessageDialog dialog = (MessageDialog) ShadowDialog.getLatestDialog();
		assertTrue(AppDriver.texts(sign).contains("奖励5金币"));
		assertEquals("继续签到", dialog.cancelButton.getText().toString());
		// The dialog's "继续签到" button sends the sign-in. Afterwards the 5-coin reward is both on
		// screen and in user.userScores, and the day count moves from 0 to 1.
		dialog.cancelButton.performClick();
		driver.run(1500);
		assertTrue(AppDriver.texts(sign).toString(), AppDriver.texts(sign).contains("签到成功，获得5金币"));
		assertEquals(5f, user.userScores, 0.01f);
		assertEquals("1", text(sign, R.id.signlist_days));

		// today's cell is now the next one: signing again is refused on the phone, nothing is sent
		clickItem(grid, 1);
		dialog = (MessageDialog) ShadowDialog.getLatestDialog();
		assertEquals("今日已签", dialog.cancelButton.getText().toString());
		dialog.cancelButton.performClick();
		driver.run(500);
		// Still 5: the refused tap leaves the server score unchanged.
		assertEquals(5f, user.userScores, 0.01f);
		// a later day only tells what signing on brings
		clickItem(grid, 5);
		assertEquals("连续签到将会获取更多奖励.", AppDriver.latestToast());
	}

	// ======== job 2: my coins

	@Test
	public void myCoinsShowsIncomeAndSpending() {
		// Earning 300 and spending 100 leaves the balance of 200 that the screen must show.
		PointsApi.earn(driver.server.store(), user, 300, "浏览广告《测试》");
		PointsApi.spend(driver.server.store(), user, 100, "兑换商品《雨伞》");
		logIn();
		Activity golds = tap(R.id.tvScores);
		assertTrue(golds instanceof MyGoldsActivity);
		driver.run(1500);
		List<String> texts = AppDriver.texts(golds);
		assertTrue(texts.toString(), texts.contains("200"));
		assertTrue(texts.toString(), texts.contains("浏览广告《测试》"));
		// second_order switches the list to the spending records.
		golds.findViewById(R.id.second_order).performClick();
		driver.run(1500);
		texts = AppDriver.texts(golds);
		assertTrue(texts.toString(), texts.contains("兑换商品《雨伞》"));

		// the date filter: the same day at both ends is refused
		golds.findViewById(R.id.filter_date).performClick();
		DateRangeDialog dialog = (DateRangeDialog) ShadowDialog.getLatestDialog();
		// Copying the end date into the start field makes both ends the same day. The dialog
		// refuses that with a toast before any query is sent.
		dialog.startDateView.setText(dialog.endDateView.getText());
		dialog.confirmButton.performClick();
		assertEquals("结束时间与开始时间相同", AppDriver.latestToast());
		// the last seven days
		golds.findViewById(R.id.filter_date).performClick();
		((DateRangeDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();
		driver.run(1500);
		assertTrue(AppDriver.texts(golds).contains("兑换商品《雨伞》"));
	}

	// ======== job 4: leaderboard

	@Test
	public void leaderboardShowsMyRank() {
		// rich's 5000 coins outrank the user's 100, so the user must be listed second.
		User rich = driver.newUser("13900139009", "123456", true);
		rich.userScores = 5000;
		user.userScores = 100;
		logIn();
		Activity ranking = tap(R.id.llRankingList);
		assertTrue(ranking instanceof RankingListActivity);
		driver.run(1500);
		assertEquals("我的排名：2", text(ranking, R.id.ranking_my_rank));
		List<String> texts = AppDriver.texts(ranking);
		assertTrue(texts.toString(), texts.contains("5000金币"));
		assertTrue(texts.toString(), texts.contains(user.userNickname));
	}

	// ======== job 5: buy coins, buy huabi, coins to huabi

	@Test
	public void buyCoinsWithAlipay() {
		logIn();
		Activity recharge = tapMenu(main, "金币充值");
		assertTrue(recharge instanceof RechargeActivity);
		// No payment answer is preset yet, so paying reports failure and the balance stays 0.
		recharge.findViewById(R.id.recharge_pay_btn).performClick();
		driver.run(500);
		assertEquals("支付失败", AppDriver.latestToast());
		assertEquals("0", text(recharge, R.id.recharge_balance));

		// The preset answer makes the next payment succeed; buying package 1 then brings the coin
		// balance to 20000.
		PayApi.setNextResult("resultStatus={9000};memo={};result={}");
		ListView packages = (ListView) recharge.findViewById(R.id.recharge_goods_list);
		clickItem(packages, 1);
		recharge.findViewById(R.id.recharge_pay_btn).performClick();
		driver.run(500);
		assertEquals("支付成功", AppDriver.latestToast());
		assertEquals("20000", text(recharge, R.id.recharge_balance));
	}

	private Activity logInAsMerchant(boolean vip) {
		Merchant m = new Merchant();
		// Id 900 links this record to the user through orgbaseId and merchantsId below. These are
		// set before logIn, so the login already sees the user as a merchant.
		m.merid = 900;
		m.orgid = 900;
		m.userId = user.userId;
		m.merName = "测试小店";
		m.orgStatus = 1;
		m.merStatus = 1;
		// vipstatus decides whether coins may be converted to huabi, as
		// onlyVipAdvertisersConvertCoins checks.
		m.vipstatus = vip ? 1 : 0;
		// These are the starting balances: the huabi screen opens on "20.0", and converting 300
		// leaves 4700 coins.
		m.gold = 5000;
		m.money = 20;
		m.createTimeString = m.updateTimeString = Json.now();
		driver.server.store().<Merchant>list("merchants").add(m);
		user.orgbaseId = 900;
		user.merchantsId = 900;
		return logIn();
	}

	@Test
	public void advertiserBuysHuabiAndConvertsCoins() {
		logInAsMerchant(true);
		Activity manage = merchantMenu();
		Activity buy = tapMenu(manage, "话币充值");
		assertTrue(buy instanceof RechargeDalsatecMoneyActivity);
		assertEquals("20.0", text(buy, R.id.recharge_balance));
		PayApi.setNextResult("resultStatus={9000};memo={};result={}");
		buy.findViewById(R.id.recharge_pay_btn).performClick();
		driver.run(500);
		// The preset payment adds 100 to the 20 shown, giving 120.0.
		assertEquals("120.0", text(buy, R.id.recharge_balance));

		buy.findViewById(R.id.recharge_back_btn).performClick();
		Activity convert = tapMenu(manage, "金币兑换话币");
		assertTrue(convert instanceof RechargeGoldToHuabiActivity);
		// The coin cost follows the typed amount one to one, so 300 huabi costs 300.0 coins.
		type(convert, R.id.gold_huabi_amount, "300");
		assertEquals("300.0", text(convert, R.id.gold_huabi_gold));
		convert.findViewById(R.id.gold_huabi_submit_btn).performClick();
		driver.run(1000);
		assertEquals("兑换成功，获得300话币", AppDriver.latestToast());
		Merchant m = MerchantApi.byId(driver.server.store(), 900);
		// 5000 − 300 = 4700 on the server's merchant record. The next line checks the same value
		// in the phone's "mergold" preference.
		assertEquals(4700f, m.gold, 0.01f);
		assertEquals(4700f, PreferenceStore.getInstance(convert).getFloat("mergold", 0), 0.01f);
	}

	// ======== job 3: advertiser wealth details

	@Test
	public void advertiserWealthDetailsPagesAndTabs() {
		// Twelve coin orders of 100 each for merchant 900 make the "1200.0金币" total the screen
		// must show.
		for (int i = 0; i < 12; i++) {
			Order o = new Order();
			o.id = 5000 + i;
			o.goodsName = "金币商品" + i;
			o.goodsType = 1;
			o.dealPrice = 100;
			o.orderStatus = "1";
			o.merId = 900;
			o.createTimeString = Json.now();
			driver.server.store().<Order>list("orders").add(o);
		}
		logInAsMerchant(false);
		// A reward record for the user, which the advert rewards tab must list below.
		PointsApi.money(driver.server.store(), user.userId, 10, 2, 2, "用户领取广告《开业大吉》金币");
		Activity wealth = tapMenu(merchantMenu(), "财富明细");
		assertTrue(wealth instanceof MyTreasureDetailsActivity);
		driver.run(1500);
		List<String> texts = AppDriver.texts(wealth);
		assertTrue(texts.toString(), texts.contains("1200.0金币"));
		assertTrue(texts.toString(), texts.contains("金币商品11"));
		// the second page of the same records: the list's last row, "查看更多"
		ListView list = (ListView) wealth.findViewById(R.id.lv_entity);
		// The load-more row is the adapter's last position, built afresh here.
		View more = list.getAdapter().getView(list.getCount() - 1, null, list);
		assertTrue(more.isClickable());
		more.performClick();
		driver.run(1500);
		// The wrapped adapter counts only records, with no header or footer views: all twelve
		// after the second page.
		assertEquals(12, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
		// the advert rewards tab
		wealth.findViewById(R.id.treasuredetail_radio_btn_4).performClick();
		driver.run(1500);
		texts = AppDriver.texts(wealth);
		assertTrue(texts.toString(), texts.contains("用户领取广告《开业大吉》金币"));
	}

	// ======== job 6: withdrawal

	private void addAlipay() {
		// With its Alipay flags set, this record is the account the withdrawal screen shows as
		// "支付宝".
		MiscApi.Bank bank = new MiscApi.Bank();
		bank.bankId = 77;
		bank.userid = user.userId;
		bank.bankUsername = "张三";
		bank.bankName = "支付宝";
		bank.bankCard = "zhangsan@example.com";
		bank.bankStatus = 1;
		bank.alipayStatus = 1;
		driver.server.store().<MiscApi.Bank>list("banks").add(bank);
	}

	@Test
	public void withdrawCoinsToAlipay() {
		// 20000 coins cover the 10-unit withdrawal below at 1000 coins a unit.
		user.userScores = 20000;
		user.userStatus = 2;
		addAlipay();
		logIn();
		Activity cash = doTask("绑定银行卡");
		assertTrue(cash instanceof IntegralCashActivity);
		driver.run(1000);
		assertEquals("支付宝", text(cash, R.id.bank_name_text_001c));
		// Typing 15 shows 15000 coins: 1000 coins for each unit typed.
		type(cash, R.id.integralmoney, "15");
		assertEquals("15000", text(cash, R.id.gold_number));
		cash.findViewById(R.id.integral_cash_btn).performClick();
		// An empty code is refused before the amount is checked. The multiple-of-10 toast
		// therefore appears only once a code is filled in.
		assertEquals("验证码不能为空，请填写注册码！", AppDriver.latestToast());
		cash.findViewById(R.id.btn_get_code).performClick();
		driver.run(1000);
		// telCodes holds the code the server issued for PHONE after btn_get_code was tapped.
		type(cash, R.id.in_user_verify_code, driver.server.store().telCodes.get(PHONE));
		cash.findViewById(R.id.integral_cash_btn).performClick();
		assertEquals("输入金额必须是10的倍数.", AppDriver.latestToast());
		type(cash, R.id.integralmoney, "10");
		// a mistyped code: the server refuses the withdrawal and deducts nothing
		type(cash, R.id.in_user_verify_code, driver.server.store().telCodes.get(PHONE) + "0");
		cash.findViewById(R.id.integral_cash_btn).performClick();
		Activity refused = driver.follow(1000);
		refused.findViewById(R.id.btn_submit).performClick();
		driver.run(1500);
		assertEquals("验证码错误或失效，请重新获取！", AppDriver.latestToast());
		assertEquals(20000f, user.userScores, 0.01f);
		refused.findViewById(R.id.btn_calcelExchange).performClick();
		type(cash, R.id.in_user_verify_code, driver.server.store().telCodes.get(PHONE));
		cash.findViewById(R.id.integral_cash_btn).performClick();
		Activity affirm = driver.follow(1000);
		// 10 units at 1000 coins each is shown as −10000.
		assertEquals("-10000", text(affirm, R.id.txt_moneyNOintegral));
		affirm.findViewById(R.id.btn_submit).performClick();
		driver.run(1500);
		assertEquals("已提交审核，扣除-10000金币", AppDriver.latestToast());
		assertTrue(affirm.isFinishing());
		// 20000 − 10000 = 10000 remain on the server after the accepted withdrawal.
		assertEquals(10000f, user.userScores, 0.01f);

		cash.findViewById(R.id.integral_cash_history_btn).performClick();
		Activity history = driver.follow(1000);
		driver.run(1000);
		List<String> texts = AppDriver.texts(history);
		// The history must list the submitted withdrawal under the Alipay account's name.
		assertTrue(texts.toString(), texts.contains("支付宝"));
	}

	@Test
	public void withdrawalWithoutACardOpensTheAlipayFormWithTheUsersName() {
		// No bank record is added, so the screen offers the Alipay form, which must be prefilled
		// with userName.
		user.userStatus = 2;
		user.userName = "张三";
		logIn();
		Activity cash = doTask("绑定银行卡");
		assertTrue(cash instanceof IntegralCashActivity);
		driver.run(1000);
		Activity alipay = tap(cash, R.id.integral_cash_addalipay);
		assertTrue(String.valueOf(alipay), alipay instanceof AddBankcardActivity);
		assertEquals("张三", text(alipay, R.id.nameEdit));
	}

	// ======== job 7: bank card with the ID card images

	/** The gallery as the card screen reads it: one picture, whose DATA column is a real file. */
	public static class Gallery extends ContentProvider {
		/**
		 * Set by the test before the provider is registered. query reads it on every call, so it
		 * must name an existing file.
		 */
		static File picture;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args,
				String sort) {
			// Every URI, projection and selection gets the same one-row cursor holding only the
			// DATA column.
			MatrixCursor c = new MatrixCursor(
					new String[] { MediaStore.Images.Media.DATA });
			c.addRow(new Object[] { picture.getPath() });
			return c;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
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

	/** Taps an ID card image, picks the gallery's picture and waits for the upload. */
	private void pickIdCard(Activity card, int imageId) throws Exception {
		card.findViewById(imageId).performClick();
		ShadowActivity shadow = Shadows.shadowOf(card);
		Intent pick = shadow.getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadow.receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		// The wait covers the upload that follows the result; each of the two images must report
		// success on its own.
		driver.run(1500);
		assertEquals("图片上传成功！", AppDriver.latestToast());
	}

	@Test
	public void bindBankCardWithIdCardImages() throws Exception {
		// A real 40×30 JPEG is written, so the picked file decodes as an image.
		File picture = File.createTempFile("idcard", ".jpg");
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)
				.compress(Bitmap.CompressFormat.JPEG, 80, new FileOutputStream(picture));
		Gallery.picture = picture;
		Robolectric.setupContentProvider(Gallery.class, "media");
		logIn();
		Activity card = doTask("绑定银行卡");
		assertTrue(card instanceof AddBankcardActivity);
		type(card, R.id.nameEdit, "张三");
		// Ten digits break the 15-or-18 length rule, so the save is refused.
		type(card, R.id.idCardEdit, "1101051949");
		card.findViewById(R.id.saveButton).performClick();
		assertEquals("身份证号码长度只能为15或18位!", AppDriver.latestToast());

		type(card, R.id.idCardEdit, "11010519491231002X");
		card.findViewById(R.id.bankPickLayout).performClick();
		// Item 0 of the bank dialog is "中国工商银行".
		Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("中国工商银行", text(card, R.id.bankNameText));
		type(card, R.id.accountEdit, "6222020200001234567");
		pickIdCard(card, R.id.frontIdImage);
		pickIdCard(card, R.id.backIdImage);
		card.findViewById(R.id.saveButton).performClick();
		driver.run(1500);
		assertEquals("银行卡信息已提交审核！", AppDriver.latestToast());
		assertTrue(card.isFinishing());
		// userStatus stays 2, and both ID card image URLs are stored on the user.
		assertEquals(2, user.userStatus);
		assertNotNull(user.userFrontidcardurl);
		assertNotNull(user.userBackidcardurl);
		// The user's first bank record holds the bank picked and the account typed.
		MiscApi.Bank bank = MiscApi.banks(driver.server.store(), user.userId).get(0);
		assertEquals("中国工商银行", bank.bankName);
		assertEquals("6222020200001234567", bank.bankCard);
	}

	// ======== job 8: phone credit

	@Test
	public void exchangeCoinsForPhoneCredit() {
		user.userScores = 20000;
		logIn();
		Activity charge = doTask("兑换一次话费");
		assertTrue(charge instanceof ExchangeChargeActivity);
		assertEquals("20000.0", text(charge, R.id.scores_text));
		charge.findViewById(R.id.channel_text).performClick();
		// Channel item 1 costs 10000 coins.
		Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("10000", text(charge, R.id.coins_text));
		charge.findViewById(R.id.send_code_button).performClick();
		driver.run(1000);
		type(charge, R.id.code_edit, driver.server.store().telCodes.get(PHONE));
		// Ten digits: refused by the phone check on the device before anything is sent.
		type(charge, R.id.phone_edit, "1380013800");
		charge.findViewById(R.id.exchange_button).performClick();
		assertEquals("手机号码格式错误!", AppDriver.latestToast());
		type(charge, R.id.phone_edit, "13700137007");
		// a mistyped code: the server refuses, and the form can be sent again
		type(charge, R.id.code_edit, driver.server.store().telCodes.get(PHONE) + "0");
		charge.findViewById(R.id.exchange_button).performClick();
		driver.run(1500);
		assertEquals("验证码错误或失效，请重新获取！", AppDriver.latestToast());
		// After a refusal the exchange button is enabled again, so the form can be sent a second
		// time.
		assertTrue(charge.findViewById(R.id.exchange_button).isEnabled());
		type(charge, R.id.code_edit, driver.server.store().telCodes.get(PHONE));
		charge.findViewById(R.id.exchange_button).performClick();
		driver.run(1500);
		assertEquals("已提交至系统审核!", AppDriver.latestToast());
		// 20000 − 10000 = 10000. Then the screen shows the new balance and resets the coins field
		// to "0".
		assertEquals(10000f, user.userScores, 0.01f);
		assertEquals("10000.0", text(charge, R.id.scores_text));
		assertEquals("0", text(charge, R.id.coins_text));
		List<Cz> topUps = PointsApi.rechargesOf(driver.server.store(), user.userId, null, null);
		// The recharge record carries the typed number, not the account's own phone.
		assertEquals("13700137007", topUps.get(0).telphone);
	}

	@Test
	public void onlyVipAdvertisersConvertCoins() {
		logInAsMerchant(false);
		Activity manage = merchantMenu();
		// tapMenu returns null here because the tap opens no screen, only the refusal toast.
		assertEquals(null, tapMenu(manage, "金币兑换话币"));
		assertEquals("您是非VIP商户不能兑换话币", AppDriver.latestToast());
	}

	@Test
	public void phoneCreditGoodsEndOnTheSuccessPage() {
		user.userScores = 5000;
		logIn();
		// the home page's first goods row: 109, then 104 (phone credit)
		LinearLayout row = (LinearLayout) main.findViewById(R.id.llGoodsRow1);
		row.getChildAt(1).performClick();
		Activity details = driver.follow(3000);
		driver.run(1500);
		Activity confirm = tap(details, R.id.products_details_buy);
		Activity done = tap(confirm, R.id.confirm_order_btn_submit);
		assertTrue(String.valueOf(done), done instanceof SucceedExchangeActivity);
		assertEquals("查询您的手机卡充值信息", text(done, R.id.succeed_query_text));
		// Opening the order list passes the success page's name as intent_from and finishes the
		// success page.
		Activity orders = tap(done, R.id.succeed_order_list);
		assertTrue(String.valueOf(orders), orders instanceof MyOrdersActivity);
		assertEquals("SucceedExchangeActivity", orders.getIntent().getStringExtra("intent_from"));
		assertTrue(done.isFinishing());
	}
}
