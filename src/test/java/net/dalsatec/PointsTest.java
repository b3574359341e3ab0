package net.dalsatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import net.dalsatec.activity.IntegralCashActivity;
import net.dalsatec.activity.MyGoldsActivity;
import net.dalsatec.activity.MyTreasureDetailsActivity;
import net.dalsatec.activity.RankingListActivity;
import net.dalsatec.activity.RechargeActivity;
import net.dalsatec.activity.RechargeDalsatecMoneyActivity;
import net.dalsatec.activity.RechargeGoldToHuabiActivity;
import net.dalsatec.activity.SignlistActivity;
import net.dalsatec.server.Json;
import net.dalsatec.server.Merchant;
import net.dalsatec.server.MiscApi;
import net.dalsatec.server.Order;
import net.dalsatec.server.PointsApi;
import net.dalsatec.server.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.DateRangeDialog;
import unnamed.MessageDialog;
import unnamed.PayApi;

/** Issue 8: points and money — sign-in, coin records, leaderboard, recharge, withdrawal, bank card, phone credit. */
@RunWith(RobolectricTestRunner.class)
public class PointsTest {
	private static final String PHONE = "13800138008";
	private AppDriver driver;
	private User user;

	@Before
	public void setUp() {
		driver = new AppDriver();
		user = driver.newUser(PHONE, "123456", true);
	}

	@After
	public void tearDown() {
		driver.stop();
	}

	private Activity logIn() {
		driver.logIn(PHONE, "123456");
		return null;
	}

	private Activity open(Class<?> screen) {
		return driver.open(new Intent(RuntimeEnvironment.getApplication(), screen));
	}

	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void clickItem(AdapterView<?> list, int position) {
		list.performItemClick(list.getChildAt(position), position, position);
	}

	// ======== job 1: daily sign-in

	@Test
	public void signInOnceADay() {
		logIn();
		Activity sign = open(SignlistActivity.class);
		driver.run(1000);
		assertEquals("0", text(sign, R.id.signlist_days));
		GridView grid = (GridView) sign.findViewById(R.id.signlist_grid);
		clickItem(grid, 0);
		MessageDialog dialog = (MessageDialog) ShadowDialog.getLatestDialog();
		assertTrue(AppDriver.texts(sign).contains("奖励5金币"));
		assertEquals("继续签到", dialog.cancelButton.getText().toString());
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
		assertEquals(5f, user.userScores, 0.01f);
		// a later day only tells what signing on brings
		clickItem(grid, 5);
		assertEquals("连续签到将会获取更多奖励.", AppDriver.latestToast());
	}

	// ======== job 2: my coins

	@Test
	public void myCoinsShowsIncomeAndSpending() {
		PointsApi.earn(driver.server.store(), user, 300, "浏览广告《测试》");
		PointsApi.spend(driver.server.store(), user, 100, "兑换商品《雨伞》");
		logIn();
		Activity golds = open(MyGoldsActivity.class);
		driver.run(1500);
		List<String> texts = AppDriver.texts(golds);
		assertTrue(texts.toString(), texts.contains("200"));
		assertTrue(texts.toString(), texts.contains("浏览广告《测试》"));
		golds.findViewById(R.id.second_order).performClick();
		driver.run(1500);
		texts = AppDriver.texts(golds);
		assertTrue(texts.toString(), texts.contains("兑换商品《雨伞》"));

		// the date filter: the same day at both ends is refused
		golds.findViewById(R.id.filter_date).performClick();
		DateRangeDialog dialog = (DateRangeDialog) ShadowDialog.getLatestDialog();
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
		User rich = driver.newUser("13900139009", "123456", true);
		rich.userScores = 5000;
		user.userScores = 100;
		logIn();
		Activity ranking = open(RankingListActivity.class);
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
		Activity recharge = open(RechargeActivity.class);
		recharge.findViewById(R.id.recharge_pay_btn).performClick();
		driver.run(500);
		assertEquals("支付失败", AppDriver.latestToast());
		assertEquals("0", text(recharge, R.id.recharge_balance));

		PayApi.setNextResult("resultStatus={9000};memo={};result={}");
		ListView packages = (ListView) recharge.findViewById(R.id.recharge_goods_list);
		packages.setItemChecked(1, true);
		recharge.findViewById(R.id.recharge_pay_btn).performClick();
		driver.run(500);
		assertEquals("支付成功", AppDriver.latestToast());
		assertEquals("20000", text(recharge, R.id.recharge_balance));
	}

	private Activity logInAsMerchant(boolean vip) {
		Merchant m = new Merchant();
		m.merid = 900;
		m.orgid = 900;
		m.userId = user.userId;
		m.merName = "测试小店";
		m.orgStatus = 1;
		m.merStatus = 1;
		m.vipstatus = vip ? 1 : 0;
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
		unnamed.PreferenceStore prefs = unnamed.PreferenceStore.getInstance(RuntimeEnvironment.getApplication());
		prefs.putFloat("mergold", 5000);
		prefs.putFloat("merhuabi", 20);
		prefs.putFloat("orgBaseDiscount", 10000);
		Activity buy = open(RechargeDalsatecMoneyActivity.class);
		PayApi.setNextResult("resultStatus={9000};memo={};result={}");
		buy.findViewById(R.id.recharge_pay_btn).performClick();
		driver.run(500);
		assertEquals("120.0", text(buy, R.id.recharge_balance));

		Activity convert = open(RechargeGoldToHuabiActivity.class);
		type(convert, R.id.gold_huabi_amount, "300");
		assertEquals("300.0", text(convert, R.id.gold_huabi_gold));
		convert.findViewById(R.id.gold_huabi_submit_btn).performClick();
		driver.run(1000);
		assertEquals("兑换成功，获得300话币", AppDriver.latestToast());
		Merchant m = net.dalsatec.server.MerchantApi.byId(driver.server.store(), 900);
		assertEquals(4700f, m.gold, 0.01f);
		assertEquals(4700f, prefs.getFloat("mergold", 0), 0.01f);
	}

	private static View findText(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
			return root;
		}
		if (root instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) root;
			for (int i = 0; i < g.getChildCount(); i++) {
				View v = findText(g.getChildAt(i), text);
				if (v != null) {
					return v;
				}
			}
		}
		return null;
	}

	// ======== job 3: advertiser wealth details

	@Test
	public void advertiserWealthDetailsPagesAndTabs() {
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
		PointsApi.money(driver.server.store(), user.userId, 10, 2, 2, "用户领取广告《开业大吉》金币");
		Activity wealth = open(MyTreasureDetailsActivity.class);
		driver.run(1500);
		List<String> texts = AppDriver.texts(wealth);
		assertTrue(texts.toString(), texts.contains("1200.0金币"));
		assertTrue(texts.toString(), texts.contains("金币商品11"));
		// the second page of the same records: the list's last row, "查看更多"
		ListView list = (ListView) wealth.findViewById(R.id.lv_entity);
		View more = list.getAdapter().getView(list.getCount() - 1, null, list);
		assertNotNull(findText(more, "查看更多"));
		more.performClick();
		driver.run(1500);
		texts = AppDriver.texts(wealth);
		assertTrue(texts.toString(), texts.contains("金币商品0"));
		// the advert rewards tab
		wealth.findViewById(R.id.treasuredetail_radio_btn_4).performClick();
		driver.run(1500);
		texts = AppDriver.texts(wealth);
		assertTrue(texts.toString(), texts.contains("用户领取广告《开业大吉》金币"));
	}

	// ======== job 6: withdrawal

	private void addAlipay() {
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
		user.userScores = 20000;
		user.userStatus = 2;
		addAlipay();
		logIn();
		Activity cash = open(IntegralCashActivity.class);
		driver.run(1000);
		assertEquals("支付宝", text(cash, 2131296284));
		type(cash, R.id.integralmoney, "15");
		assertEquals("15000", text(cash, R.id.gold_number));
		cash.findViewById(R.id.integral_cash_btn).performClick();
		assertEquals("验证码不能为空，请填写注册码！", AppDriver.latestToast());
		cash.findViewById(R.id.btn_get_code).performClick();
		driver.run(1000);
		type(cash, R.id.in_user_verify_code, driver.server.store().telCodes.get(PHONE));
		cash.findViewById(R.id.integral_cash_btn).performClick();
		assertEquals("输入金额必须是10的倍数.", AppDriver.latestToast());
		type(cash, R.id.integralmoney, "10");
		cash.findViewById(R.id.integral_cash_btn).performClick();
		Activity affirm = driver.follow(1000);
		assertEquals("-10000", text(affirm, R.id.txt_moneyNOintegral));
		affirm.findViewById(R.id.btn_submit).performClick();
		driver.run(1500);
		assertEquals("已提交审核，扣除-10000金币", AppDriver.latestToast());
		assertTrue(affirm.isFinishing());
		assertEquals(10000f, user.userScores, 0.01f);

		cash.findViewById(R.id.integral_cash_history_btn).performClick();
		Activity history = driver.follow(1000);
		driver.run(1000);
		List<String> texts = AppDriver.texts(history);
		assertTrue(texts.toString(), texts.contains("支付宝"));
	}
}
