package net.dalsatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import net.dalsatec.activity.MyOrderActivity;
import net.dalsatec.activity.MyScoresActivity;
import net.dalsatec.activity.ShopListActivity;
import net.dalsatec.entity.DalsaTecUserScores;
import net.dalsatec.server.Json;
import net.dalsatec.server.Merchant;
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

/**
 * Older copies of screens, built though nothing in the app starts them: opened directly (as
 * ShakeActivity is) by a logged-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {
	private AppDriver driver;
	private User user;

	@Before
	public void setUp() {
		driver = new AppDriver();
		user = driver.newUser("13800007001", "123456", true);
		driver.logInToMain("13800007001", "123456");
	}

	@After
	public void tearDown() {
		driver.stop();
	}

	/** The older nearby-merchant screen lists, on the location fix, the server's merchants of the located city. */
	@Test
	public void shopListListsTheMerchantsOfTheCity() {
		merchant("老王小吃", "北京市");
		merchant("阿婆面馆", "上海市");
		Activity shop = driver.open(new Intent(RuntimeEnvironment.getApplication(), ShopListActivity.class));
		driver.run(2000);
		List<String> texts = AppDriver.texts(shop);
		assertEquals("北京市", ((TextView) shop.findViewById(R.id.cityView)).getText().toString());
		assertTrue(texts.toString(), texts.contains("老王小吃"));
		assertFalse(texts.contains("阿婆面馆"));
	}

	/** The older order screen lists the user's coin-exchange orders (tab 1), not another user's. */
	@Test
	public void myOrderListsTheUsersOrders() {
		order(user.userId, "保温杯");
		order(user.userId + 1000, "别人的台灯");
		Activity orders = driver.open(new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class));
		driver.run(2000);
		List<String> texts = AppDriver.texts(orders);
		assertTrue(texts.toString(), texts.contains("保温杯"));
		assertFalse(texts.contains("别人的台灯"));
	}

	/** The older coin-records screen lists income and spending, loads a second page and limits spending to a date range. */
	@Test
	public void myScoresListsRecordsByTypePageAndRange() {
		for (int i = 1; i <= 12; i++) {
			PointsApi.earn(driver.server.store(), user, 10, "浏览广告" + i);
		}
		PointsApi.spend(driver.server.store(), user, 5, "兑换商品《雨伞》").createTime = "2020-01-01 10:00:00";
		PointsApi.spend(driver.server.store(), user, 5, "兑换商品《台灯》");
		Activity scores = driver.open(new Intent(RuntimeEnvironment.getApplication(), MyScoresActivity.class));
		ListView list = (ListView) scores.findViewById(R.id.scores_list);
		driver.await(() -> ShopTest.rows(list) == 10);
		assertEquals("浏览广告12", ((DalsaTecUserScores) list.getItemAtPosition(list.getHeaderViewsCount())).getScoresDetails());
		assertTrue(list.getHeight() > 0);
		scores.findViewById(R.id.load_more_layout).performClick();
		driver.await(() -> ShopTest.rows(list) == 12);
		assertEquals(12, ShopTest.rows(list));

		scores.findViewById(R.id.change_to_income).performClick();
		driver.await(() -> ShopTest.rows(list) == 2);
		assertTrue(AppDriver.texts(scores).toString(), AppDriver.texts(scores).contains("兑换商品《雨伞》"));
		// the last seven days, the dialog's own range: the 2020 record drops out
		scores.findViewById(R.id.scores_filter_btn).performClick();
		((DateRangeDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();
		driver.await(() -> ShopTest.rows(list) == 1);
		assertEquals("兑换商品《台灯》", ((DalsaTecUserScores) list.getItemAtPosition(list.getHeaderViewsCount())).getScoresDetails());
	}

	private void merchant(String name, String city) {
		Merchant m = new Merchant();
		m.merid = driver.server.store().nextId("merchant");
		m.orgid = driver.server.store().nextId("orgbase");
		m.merName = m.orgName = name;
		m.linkaddr = city + "1号";
		m.cityName = city;
		m.x = 116.4039; // beside the location stand-in's fix: on the first page unless the city filters it out
		m.y = 39.9152;
		m.orgStatus = 1;
		m.merStatus = 1;
		driver.server.store().<Merchant>list("merchants").add(m);
	}

	private void order(int userId, String goodsName) {
		Order o = new Order();
		o.id = driver.server.store().nextId("order");
		o.userId = userId;
		o.goodsName = goodsName;
		o.goodsType = 2;
		o.dealPrice = 100;
		o.goodsNum = 1;
		o.createTimeString = o.buyTime = Json.now();
		o.orderStatus = "0";
		driver.server.store().<Order>list("orders").add(o);
	}
}
