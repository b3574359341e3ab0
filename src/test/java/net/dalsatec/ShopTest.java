package net.dalsatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import net.dalsatec.activity.AddressEditActivity;
import net.dalsatec.activity.CashopActivity;
import net.dalsatec.activity.CollectActivity;
import net.dalsatec.activity.CommentMerchantActivity;
import net.dalsatec.activity.ConfirmOrderActivity;
import net.dalsatec.activity.GoodsConfirmOrderActivity;
import net.dalsatec.activity.GoodsDetailsActivity;
import net.dalsatec.activity.MerchantCommentActivity;
import net.dalsatec.activity.MerchantDetailsActivity;
import net.dalsatec.activity.MerchantsGoodsActivity;
import net.dalsatec.activity.MyOrdersActivity;
import net.dalsatec.activity.OrderInfo2Activity;
import net.dalsatec.activity.OrderInfoActivity;
import net.dalsatec.activity.ProductsActivity;
import net.dalsatec.activity.ShippingAddressActivity;
import net.dalsatec.activity.SucceedExchangeActivity;
import net.dalsatec.entity.DalsatecGoods;
import net.dalsatec.entity.MenuItem;
import net.dalsatec.server.Json;
import net.dalsatec.server.MerchantApi;
import net.dalsatec.server.Order;
import net.dalsatec.server.OrderApi;
import net.dalsatec.server.ShopApi;
import net.dalsatec.server.Store;
import net.dalsatec.server.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.PayApi;

/** Issue 9: the shop, orders, addresses, favourites, merchants and reviews, reached from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
	private AppDriver driver;
	private Store store;
	private User user;
	private Activity main;

	@Before
	public void setUp() {
		driver = new AppDriver();
		store = driver.server.store();
		user = driver.newUser("13800000009", "secret9", true);
		user.userScores = 5000;
		driver.logIn("13800000009", "secret9"); // TEMP until the main screen works
	}

	@After
	public void tearDown() {
		driver.stop();
	}

	// ---- helpers ----

	private Activity open(Class<?> cls) {
		return driver.open(new Intent(RuntimeEnvironment.getApplication(), cls));
	}

	/** Taps the menu entry with this id in the grid (home: menu_grid, account: user_center_grid_menu). */
	private Activity openMenu(int gridId, int itemId) {
		AdapterView<?> grid = (AdapterView<?>) main.findViewById(gridId);
		for (int i = 0; i < grid.getCount(); i++) {
			if (((MenuItem) grid.getItemAtPosition(i)).getId() == itemId) {
				grid.performItemClick(grid.getChildAt(i), i, i);
				return next();
			}
		}
		throw new AssertionError("no menu item " + itemId);
	}

	/** Runs the app until it opens another screen (at most 10 s of real time) and returns it. */
	private Activity next() {
		long end = System.currentTimeMillis() + 10000;
		Activity a;
		while ((a = driver.follow(200)) == null && System.currentTimeMillis() < end) {
		}
		return a;
	}

	/** Runs the app until the condition holds (at most 10 s of real time). */
	private void await(java.util.function.BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			driver.run(50);
		}
	}

	/** Taps a view and returns the screen it opens. */
	private Activity tap(Activity a, int id) {
		a.findViewById(id).performClick();
		return next();
	}

	/** Taps the list row whose item satisfies the test, and returns the screen it opens. */
	private Activity tapRow(ListView list, java.util.function.Predicate<Object> test) {
		for (int i = 0; i < list.getCount(); i++) {
			Object item = list.getItemAtPosition(i);
			if (item != null && test.test(item)) {
				list.performItemClick(null, i, i);
				return next();
			}
		}
		throw new AssertionError("no such row");
	}

	private Activity tapGoods(ListView list, int goodsId) {
		return tapRow(list, o -> ((DalsatecGoods) o).getGoodsId() == goodsId);
	}

	/** Taps the list's load-more footer (its last footer view), as after scrolling to the end. */
	static void tapFooter(ListView list) {
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
	}

	/** Rows of a list, header and footer views left out. */
	static int rows(ListView list) {
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	private void awaitDialog() {
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	/** Presses a button of the alert dialog on top. */
	private Activity answer(int which) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(which).performClick();
		return next();
	}

	private Order newOrder(int goodsId, String status) {
		Order o = new Order();
		o.id = store.nextId("order");
		o.userId = user.userId;
		o.goodsId = goodsId;
		net.dalsatec.server.Goods g = ShopApi.goods(store, goodsId);
		o.goodsName = g.goodsName;
		o.goodsType = Integer.parseInt(g.goodsType);
		o.goodsPrice = g.convertPrice;
		o.goodsMoney = g.goodsMoney;
		o.goodsNum = 1;
		o.dealPrice = g.convertPrice;
		o.mixedGold = g.goodsMoney;
		o.createTimeString = o.buyTime = Json.now();
		o.userName = user.userName;
		o.userTelphone = user.userTelephone;
		o.userAddress = "北京市东城区东长安街1号";
		o.orderStatus = status;
		if (o.goodsType == 1) {
			o.qrCodeUrl = "http://img.mall.example/goodsOrderAction/orderQrCode.do?orderId=" + o.id;
		}
		store.<Order>list("orders").add(o);
		return o;
	}

	private CashopActivity openShop() {
		Activity shop = open(CashopActivity.class);
		await(() -> rows((ListView) shop.findViewById(R.id.listview)) > 0);
		return (CashopActivity) shop;
	}

	/** Finds a goods item in the shop by its name and opens its details. */
	private GoodsDetailsActivity openGoods(int goodsId) {
		Activity shop = openShop();
		type(shop, R.id.search_et, ShopApi.goods(store, goodsId).goodsName);
		shop.findViewById(R.id.search_btn).performClick();
		await(() -> rows((ListView) shop.findViewById(R.id.listview)) > 0);
		Activity details = tapGoods((ListView) shop.findViewById(R.id.listview), goodsId);
		await(() -> details.findViewById(R.id.products_details_buy).getVisibility() == View.VISIBLE);
		return (GoodsDetailsActivity) details;
	}

	// ---- job 1: the coin shop ----

	@Test
	public void browseAndSearchTheCoinShop() {
		Activity shop = openShop();
		ListView list = (ListView) shop.findViewById(R.id.listview);
		assertEquals("全部商品", text(shop, R.id.sort_tv));
		assertEquals(10, rows(list));
		tapFooter(list);
		driver.run(1500);
		assertEquals(20, rows(list));

		shop.findViewById(R.id.sort_tv).performClick();
		org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.cashop_sort_mailbuy).performClick();
		driver.run(1500);
		assertEquals("实物邮寄", text(shop, R.id.sort_tv));
		assertEquals(9, rows(list));

		type(shop, R.id.search_et, "话费");
		shop.findViewById(R.id.search_btn).performClick();
		driver.run(1500);
		assertEquals(2, rows(list));
		assertTrue(tapGoods(list, 104) instanceof GoodsDetailsActivity);
	}

	@Test
	public void blankSearchIsRefused() {
		Activity shop = openShop();
		type(shop, R.id.search_et, "  ");
		shop.findViewById(R.id.search_btn).performClick();
		assertEquals("查询内容不能为空", AppDriver.latestToast());
	}

	// ---- job 2: the points mall ----

	@Test
	public void browseThePointsMall() {
		Activity mall = open(ProductsActivity.class);
		driver.run(1500);
		ListView list = (ListView) mall.findViewById(R.id.products_list);
		assertEquals(10, rows(list));
		tapFooter(list);
		driver.run(1500);
		assertEquals(20, rows(list));
		Activity details = tapGoods(list, 85);
		driver.run(1000);
		assertEquals("移动电源", text(details, R.id.products_details_name));
	}

	// ---- job 3: details and a coin exchange ----

	@Test
	public void exchangeCoinsForAnInStoreVoucher() {
		GoodsDetailsActivity details = openGoods(101);
		assertEquals("蛋糕店10元代金券", text(details, R.id.products_details_name));
		Activity confirm = tap(details, R.id.products_details_buy);
		assertTrue(confirm instanceof ConfirmOrderActivity);
		confirm.findViewById(R.id.confirm_order_ibtn_inc).performClick();
		assertEquals("2000.0", text(confirm, R.id.confirm_order_tv_total));
		Activity done = tap(confirm, R.id.confirm_order_btn_submit);
		assertTrue(String.valueOf(done), done instanceof SucceedExchangeActivity);
		assertEquals(3000f, user.userScores, 0.001);
		Order order = store.<Order>list("orders").get(0);
		assertEquals(101, order.goodsId);
		assertEquals(2, order.goodsNum);
		assertEquals("0", order.orderStatus);
	}

	@Test
	public void tooFewCoinsAreRefusedThenLeadToRecharge() {
		Activity confirm = tap(openGoods(97), R.id.products_details_buy);
		confirm.findViewById(R.id.confirm_order_ibtn_inc).performClick();
		confirm.findViewById(R.id.confirm_order_btn_submit).performClick();
		assertEquals("抱歉您的金币不足，请充值", AppDriver.latestToast());
		assertEquals("金币不足请充值", text(confirm, R.id.confirm_order_btn_submit));
		assertEquals(0, store.<Order>list("orders").size());
		Activity next = tap(confirm, R.id.confirm_order_btn_submit);
		assertEquals("net.dalsatec.activity.RechargeActivity", next.getClass().getName());
	}

	@Test
	public void phoneTopUpShowsTheStoredPhoneAndOneItem() {
		Activity confirm = tap(openGoods(104), R.id.products_details_buy);
		assertEquals("13800000009", text(confirm, R.id.confirm_order_edit_phone));
		assertFalse(confirm.findViewById(R.id.confirm_order_ibtn_inc).isEnabled());
	}

	// ---- job 4: mailed, cash and coins + cash orders ----

	private OrderApi.Address newAddress(String text) {
		OrderApi.Address a = new OrderApi.Address();
		a.addressId = store.nextId("address");
		a.userId = user.userId;
		a.userAddress = text;
		a.userDefault = 1;
		store.<OrderApi.Address>list("addresses").add(a);
		return a;
	}

	/** Opens the order screen of a goods item and picks the first address. */
	private Activity orderWithAddress(int goodsId) {
		Activity confirm = tap(openGoods(goodsId), R.id.products_details_buy);
		assertTrue(confirm instanceof GoodsConfirmOrderActivity);
		Activity addresses = tap(confirm, R.id.ror_info);
		ListView list = (ListView) addresses.findViewById(R.id.address_list);
		await(() -> list.getCount() > 0);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		addresses.findViewById(R.id.btn_back).performClick();
		assertTrue(driver.back() == confirm);
		return confirm;
	}

	@Test
	public void cashOrderStaysUnpaidWhenAlipayAnswersUnpaid() {
		newAddress("北京市 东城区 东长安街1号");
		Activity confirm = orderWithAddress(111);
		assertEquals("北京市东城区东长安街1号", text(confirm, R.id.ror_adress));
		confirm.findViewById(R.id.pay_btn).performClick();
		awaitDialog();
		Activity info = answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("支付失败", AppDriver.latestToast());
		assertTrue(String.valueOf(info), info instanceof OrderInfo2Activity);
		await(() -> text(info, R.id.order_status_text).length() > 0);
		assertEquals("订单已提交未支付", text(info, R.id.order_status_text));
		assertEquals("5", store.<Order>list("orders").get(0).orderStatus);
	}

	@Test
	public void mailedOrderNeedsAnAddress() {
		Activity confirm = tap(openGoods(93), R.id.products_details_buy);
		confirm.findViewById(R.id.pay_btn).performClick();
		assertEquals("请选择收货地址", AppDriver.latestToast());
		assertEquals(0, store.<Order>list("orders").size());
	}

	@Test
	public void mailedOrderTakesTheCoins() {
		newAddress("北京市 东城区 东长安街1号");
		Activity confirm = orderWithAddress(93);
		Activity done = tap(confirm, R.id.pay_btn);
		assertTrue(String.valueOf(done), done instanceof SucceedExchangeActivity);
		assertEquals(3800f, user.userScores, 0.001);
		assertEquals("北京市东城区东长安街1号", store.<Order>list("orders").get(0).userAddress);
	}

	@Test
	public void coinsAndCashOrderPaidByTheTestsOwnAlipayAnswer() {
		newAddress("北京市 东城区 东长安街1号");
		Activity confirm = orderWithAddress(114);
		confirm.findViewById(R.id.pay_btn).performClick();
		awaitDialog();
		PayApi.setNextResult("resultStatus={9000};memo={};result={}");
		Activity done = answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(String.valueOf(done), done instanceof SucceedExchangeActivity);
		assertEquals("5", store.<Order>list("orders").get(0).orderStatus);
	}
}
