/*
 * Exercises the shop, ordering, shipping-address, favourites and merchant-review screens through
 * the AppDriver. setUp logs in one user holding 5000 coins. Tests seed the server store directly
 * (orders through newOrder, and addresses, bank and favourite records), walk the screens with
 * helper taps that return the next activity from driver.next or driver.back, and poll with
 * driver.await until lists, dialogs or statuses change. Each test checks both the text on screen
 * and the records in store. The static rows helper is also used by OlderScreensTest.
 */
package net.dalsatec;

import static net.dalsatec.AppDriver.text;
import static net.dalsatec.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import net.dalsatec.activity.AddressEditActivity;
import net.dalsatec.activity.CashopActivity;
import net.dalsatec.activity.CollectActivity;
import net.dalsatec.activity.CommentMerchantActivity;
import net.dalsatec.activity.ConfirmOrderActivity;
import net.dalsatec.activity.GoodsConfirmOrderActivity;
import net.dalsatec.activity.GoodsDetailsActivity;
import net.dalsatec.activity.MerchantCommentActivity;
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
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import unnamed.DateRangeDialog;
import unnamed.PayApi;
import unnamed.PreferenceStore;

/** The shop, orders, addresses, favourites, merchants and reviews, reached from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
	private AppDriver driver;
	/**
	 * Kept so tests can seed records before opening screens and read the results afterwards.
	 */
	private Store store;
	private User user;
	private Activity main;
	private static final String PHONE = "13800000009";
	private static final String PASSWORD = "secret9";

	@Before
	public void setUp() {
		driver = new AppDriver();
		store = driver.server.store();
		user = driver.newUser(PHONE, PASSWORD, true);
		// 5000 coins is the budget the exchange tests subtract from; for example, two vouchers
		// leave 5000 − 2000 = 3000.
		user.userScores = 5000;
		// a user who has seen the home and account pages' first-visit guides before
		PreferenceStore prefs = PreferenceStore.getInstance(RuntimeEnvironment.getApplication());
		prefs.putBoolean("firstHome", false);
		prefs.putBoolean("firstCenter", false);
		// Every helper that switches tabs or opens menus starts from this main screen.
		main = logInToMain();
	}

	/** Launcher, login, welcome pages, main screen (as AppDriver.logInToMain, waiting for each screen). */
	private Activity logInToMain() {
		driver.launch();
		Activity login = driver.next();
		type(login, R.id.phone, PHONE);
		type(login, R.id.password, PASSWORD);
		Activity welcome = tap(login, R.id.login_button);
		ViewPager pages = (ViewPager) welcome.findViewById(R.id.view_pager);
		// Jumps straight to the last welcome page, where btn_start sits; the short run lets the
		// pager settle before the tap.
		pages.setCurrentItem(pages.getAdapter().getCount() - 1);
		driver.run(300);
		return tap(welcome, R.id.btn_start);
	}

	@After
	public void tearDown() {
		driver.stop();
	}

	// ---- helpers ----

	/** Taps the entry with this id in the home page's menu (tab 1) or the account page's menu (tab 4). */
	private Activity openMenu(int tab, int itemId) {
		// Switching the tab first makes the page that holds the grid current; the wait lets it
		// build.
		main.findViewById(tab).performClick();
		driver.run(300);
		// tab_button1 reads the home grid; any other tab id reads the account page's grid.
		AdapterView<?> grid = (AdapterView<?>) main.findViewById(tab == R.id.tab_button1 ? R.id.menu_grid : R.id.user_center_grid_menu);
		for (int i = 0; i < grid.getCount(); i++) {
			// Entries are matched by MenuItem id, not position. Every item must be a MenuItem, or
			// the cast throws.
			if (((MenuItem) grid.getItemAtPosition(i)).getId() == itemId) {
				// No child view is passed; i serves as both position and id.
				grid.performItemClick(null, i, i);
				return driver.next();
			}
		}
		throw new AssertionError("no menu item " + itemId);
	}

	/** Taps a view and returns the screen it opens. */
	private Activity tap(Activity a, int id) {
		a.findViewById(id).performClick();
		return driver.next();
	}

	/** Taps the list row whose item satisfies the test, and returns the screen it opens. */
	private Activity tapRow(ListView list, java.util.function.Predicate<Object> test) {
		for (int i = 0; i < list.getCount(); i++) {
			Object item = list.getItemAtPosition(i);
			// Null items, which header or footer positions can give, are skipped before the
			// predicate runs.
			if (item != null && test.test(item)) {
				list.performItemClick(null, i, i);
				return driver.next();
			}
		}
		throw new AssertionError("no such row");
	}

	private Activity tapGoods(ListView list, int goodsId) {
		return tapRow(list, o -> ((DalsatecGoods) o).getGoodsId() == goodsId);
	}

	/** Taps the list's load-more footer (its last footer view), as after scrolling to the end. */
	static void tapFooter(ListView list) {
		// With footers present, the adapter's last position is the last footer. Its view is built
		// afresh and clicked, so the list need not be scrolled.
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
	}

	/** Rows of a list, header and footer views left out. */
	static int rows(ListView list) {
		// For example, an adapter of 12 with one header and one footer gives 10 rows. A list with
		// no adapter yet counts 0, so await predicates can poll it before the first load.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private void awaitDialog() {
		// The latest dialog is null until one has been built, and it may be an old, dismissed one;
		// hence both checks.
		driver.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	/** Presses a button of the alert dialog on top. */
	private void answerDialog(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
	}

	/** Presses a button of the alert dialog on top and returns the screen it opens. */
	private Activity answer(int which) {
		answerDialog(which);
		return driver.next();
	}

	private Order newOrder(int goodsId, String status) {
		Order o = new Order();
		o.id = store.nextId("order");
		o.userId = user.userId;
		o.goodsId = goodsId;
		// Name, type and prices are copied from the store's goods record. goodsType is held there
		// as a string and parsed, so a non-numeric value throws NumberFormatException.
		net.dalsatec.server.Goods g = ShopApi.goods(store, goodsId);
		o.goodsName = g.goodsName;
		o.goodsType = Integer.parseInt(g.goodsType);
		o.goodsPrice = g.convertPrice;
		o.goodsMoney = g.goodsMoney;
		o.goodsNum = 1;
		// One unit: the deal price is one unit's coin price, and the cash part also goes to
		// mixedGold.
		o.dealPrice = g.convertPrice;
		o.mixedGold = g.goodsMoney;
		o.createTimeString = o.buyTime = Json.now();
		o.userName = user.userName;
		o.userTelphone = user.userTelephone;
		o.userAddress = "北京市东城区东长安街1号";
		o.orderStatus = status;
		// Only type 1 orders get a QR code link, keyed by the order's id.
		if (o.goodsType == 1) {
			o.qrCodeUrl = "http://img.mall.example/goodsOrderAction/orderQrCode.do?orderId=" + o.id;
		}
		// The order is added before it is returned, so callers can still change fields on the
		// stored object; myOrdersInFiveListsAndByDate backdates one this way.
		store.<Order>list("orders").add(o);
		return o;
	}

	private CashopActivity openShop() {
		// Item id 2 of the home grid.
		Activity shop = openMenu(R.id.tab_button1, 2);
		assertTrue(String.valueOf(shop), shop instanceof CashopActivity);
		// Waits for the first load, so tests start with rows present.
		driver.await(() -> rows((ListView) shop.findViewById(R.id.listview)) > 0);
		return (CashopActivity) shop;
	}

	/** Finds a goods item in the shop by its name and opens its details. */
	private GoodsDetailsActivity openGoods(int goodsId) {
		Activity shop = openShop();
		// Searching by the exact name narrows the list, so tapGoods finds the item without paging.
		type(shop, R.id.search_et, ShopApi.goods(store, goodsId).goodsName);
		shop.findViewById(R.id.search_btn).performClick();
		// The adapter stays null until the search result has arrived.
		driver.await(() -> CashopActivity.getAdapter((CashopActivity) shop) != null);
		Activity details = tapGoods((ListView) shop.findViewById(R.id.listview), goodsId);
		// The buy button becomes visible only once the details have loaded.
		driver.await(() -> details.findViewById(R.id.products_details_buy).getVisibility() == View.VISIBLE);
		return (GoodsDetailsActivity) details;
	}

	// ---- job 1: the coin shop ----

	@Test
	public void browseAndSearchTheCoinShop() {
		Activity shop = openShop();
		ListView list = (ListView) shop.findViewById(R.id.listview);
		assertEquals("全部商品", text(shop, R.id.sort_tv));
		// The first page holds 10 goods; the footer loads 10 more, giving 20.
		assertEquals(10, rows(list));
		tapFooter(list);
		driver.await(() -> rows(list) == 20);
		assertEquals(20, rows(list));

		shop.findViewById(R.id.sort_tv).performClick();
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.cashop_sort_mailbuy).performClick();
		// The mail-order sort leaves 9 goods.
		driver.await(() -> rows(list) == 9);
		assertEquals("实物邮寄", text(shop, R.id.sort_tv));
		assertEquals(9, rows(list));

		type(shop, R.id.search_et, "话费");
		shop.findViewById(R.id.search_btn).performClick();
		// Searching for "话费" finds 2 goods, one of them goods 104.
		driver.await(() -> rows(list) == 2);
		assertEquals(2, rows(list));
		assertTrue(tapGoods(list, 104) instanceof GoodsDetailsActivity);
	}

	@Test
	public void blankSearchIsRefused() {
		Activity shop = openShop();
		// A term of only spaces counts as blank and is refused by a toast.
		type(shop, R.id.search_et, "  ");
		shop.findViewById(R.id.search_btn).performClick();
		assertEquals("查询内容不能为空", AppDriver.latestToast());
	}

	// ---- job 2: the points mall ----

	@Test
	public void browseThePointsMall() {
		// The points mall is opened from main's llIntegralMall view, not from a menu entry.
		Activity mall = tap(main, R.id.llIntegralMall);
		assertTrue(String.valueOf(mall), mall instanceof ProductsActivity);
		ListView list = (ListView) mall.findViewById(R.id.products_list);
		driver.await(() -> rows(list) == 10);
		assertEquals(10, rows(list));
		tapFooter(list);
		driver.await(() -> rows(list) == 20);
		assertEquals(20, rows(list));
		Activity details = tapGoods(list, 85);
		// The name field fills in only after the details load, hence the wait.
		driver.await(() -> text(details, R.id.products_details_name).length() > 0);
		assertEquals("移动电源", text(details, R.id.products_details_name));
	}

	// ---- job 3: details and a coin exchange ----

	@Test
	public void exchangeCoinsForAnInStoreVoucher() {
		GoodsDetailsActivity details = openGoods(101);
		assertEquals("蛋糕店10元代金券", text(details, R.id.products_details_name));
		Activity confirm = tap(details, R.id.products_details_buy);
		assertTrue(confirm instanceof ConfirmOrderActivity);
		// One tap raises the quantity to 2; at 1000 coins each, the total reads 2000.0.
		confirm.findViewById(R.id.confirm_order_ibtn_inc).performClick();
		assertEquals("2000.0", text(confirm, R.id.confirm_order_tv_total));
		Activity done = tap(confirm, R.id.confirm_order_btn_submit);
		assertTrue(String.valueOf(done), done instanceof SucceedExchangeActivity);
		// 5000 − 2000 = 3000 left on the server.
		assertEquals(3000f, user.userScores, 0.001);
		// The store's first order is the one just placed, since setUp adds none.
		Order order = store.<Order>list("orders").get(0);
		assertEquals(101, order.goodsId);
		assertEquals(2, order.goodsNum);
		assertEquals("0", order.orderStatus);
	}

	@Test
	public void tooFewCoinsAreRefusedThenLeadToRecharge() {
		Activity confirm = tap(openGoods(97), R.id.products_details_buy);
		// Two units cost more than the 5000 coins held. No order is stored, and the submit button
		// turns into a link to recharge.
		confirm.findViewById(R.id.confirm_order_ibtn_inc).performClick();
		confirm.findViewById(R.id.confirm_order_btn_submit).performClick();
		assertEquals("抱歉您的金币不足，请充值", AppDriver.latestToast());
		assertEquals("金币不足请充值", text(confirm, R.id.confirm_order_btn_submit));
		assertEquals(0, store.<Order>list("orders").size());
		Activity next = tap(confirm, R.id.confirm_order_btn_submit);
		// Compared by class name; this is the same RechargeActivity that PointsTest opens from the
		// menu.
		assertEquals("net.dalsatec.activity.RechargeActivity", next.getClass().getName());
	}

	@Test
	public void phoneTopUpForTheStoredPhone() {
		Activity confirm = tap(openGoods(104), R.id.products_details_buy);
		// The phone field is prefilled with the account's phone, and the quantity is fixed at one.
		assertEquals("13800000009", text(confirm, R.id.confirm_order_edit_phone));
		assertFalse(confirm.findViewById(R.id.confirm_order_ibtn_inc).isEnabled());
		Activity done = tap(confirm, R.id.confirm_order_btn_submit);
		assertTrue(String.valueOf(done), done instanceof SucceedExchangeActivity);
		// One top-up costs 1000 coins: 5000 → 4000.
		assertEquals(4000f, user.userScores, 0.001);
	}

	@Test
	public void redPacketToTheBoundAlipayAccount() {
		net.dalsatec.server.MiscApi.Bank bank = new net.dalsatec.server.MiscApi.Bank();
		// An Alipay record with alipayStatus 1, from which the order screen fills its account
		// field.
		bank.bankId = store.nextId("bank");
		bank.userid = user.userId;
		bank.bankUsername = user.userName;
		bank.bankName = "支付宝";
		bank.bankCard = "zhangsan@example.com";
		bank.bankStatus = 1;
		bank.alipayStatus = 1;
		store.<net.dalsatec.server.MiscApi.Bank>list("banks").add(bank);
		Activity confirm = tap(openGoods(109), R.id.products_details_buy);
		assertEquals("zhangsan@example.com", text(confirm, R.id.confirm_order_edit_bankcard));
		Activity done = tap(confirm, R.id.confirm_order_btn_submit);
		assertTrue(String.valueOf(done), done instanceof SucceedExchangeActivity);
		// 5000 → 4500, and the order is stored with goods type 4.
		assertEquals(4500f, user.userScores, 0.001);
		assertEquals(4, store.<Order>list("orders").get(0).goodsType);
	}

	// ---- job 4: mailed, cash and coins + cash orders ----

	private OrderApi.Address newAddress(String text) {
		OrderApi.Address a = new OrderApi.Address();
		a.addressId = store.nextId("address");
		a.userId = user.userId;
		a.userAddress = text;
		// userDefault 1 marks the address as the default.
		a.userDefault = 1;
		store.<OrderApi.Address>list("addresses").add(a);
		return a;
	}

	/** Opens the order screen of a goods item and picks the first address. */
	private Activity orderWithAddress(int goodsId) {
		Activity confirm = tap(openGoods(goodsId), R.id.products_details_buy);
		assertTrue(confirm instanceof GoodsConfirmOrderActivity);
		// ror_info opens the address list; the tapped row becomes the chosen address.
		Activity addresses = tap(confirm, R.id.ror_info);
		ListView list = (ListView) addresses.findViewById(R.id.address_list);
		driver.await(() -> list.getCount() > 0);
		// The row view is built afresh from the adapter and passed along, as tick does.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		addresses.findViewById(R.id.btn_back).performClick();
		// back must return to the same confirm activity, so the list has closed rather than
		// started a new order screen.
		assertTrue(driver.back() == confirm);
		return confirm;
	}

	@Test
	public void cashOrderStaysUnpaidWhenAlipayAnswersUnpaid() {
		newAddress("北京市 东城区 东长安街1号");
		Activity confirm = orderWithAddress(111);
		// The stored address's spaces are dropped on the order screen.
		assertEquals("北京市东城区东长安街1号", text(confirm, R.id.ror_adress));
		confirm.findViewById(R.id.pay_btn).performClick();
		// Paying cash first asks for confirmation in an alert dialog.
		awaitDialog();
		// No payment answer is preset, so the positive button leads to a failed payment. The order
		// stays at status "5", shown as submitted but unpaid.
		Activity info = answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("支付失败", AppDriver.latestToast());
		assertTrue(String.valueOf(info), info instanceof OrderInfo2Activity);
		driver.await(() -> text(info, R.id.order_status_text).length() > 0);
		assertEquals("订单已提交未支付", text(info, R.id.order_status_text));
		assertEquals("5", store.<Order>list("orders").get(0).orderStatus);
	}

	@Test
	public void addressStaysAfterARechargeFromTheOrder() {
		newAddress("北京市 东城区 东长安街1号");
		// Goods 84 costs more coins than the user holds.
		Activity confirm = orderWithAddress(84);
		confirm.findViewById(R.id.pay_btn).performClick();
		assertEquals("抱歉您的金币不足，请充值", AppDriver.latestToast());
		Activity recharge = tap(confirm, R.id.pay_btn);
		assertEquals("net.dalsatec.activity.RechargeActivity", recharge.getClass().getName());
		// Returning from recharge lands on the same order screen with the address still chosen.
		assertTrue(driver.back() == confirm);
		assertEquals("北京市东城区东长安街1号", text(confirm, R.id.ror_adress));
	}

	@Test
	public void mailedOrderNeedsAnAddress() {
		Activity confirm = tap(openGoods(93), R.id.products_details_buy);
		// With no address on the server, nothing is chosen, so paying is refused and no order is
		// stored.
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
		// 5000 − 3800: goods 93 takes 1200 coins.
		assertEquals(3800f, user.userScores, 0.001);
		assertEquals("北京市东城区东长安街1号", store.<Order>list("orders").get(0).userAddress);
	}

	@Test
	public void coinsAndCashOrderPaidByTheTestsOwnAlipayAnswer() {
		newAddress("北京市 东城区 东长安街1号");
		Activity confirm = orderWithAddress(114);
		confirm.findViewById(R.id.pay_btn).performClick();
		awaitDialog();
		// The answer is preset after the dialog shows and before the positive button is pressed,
		// so the payment it starts uses that answer.
		PayApi.setNextResult("resultStatus={9000};memo={};result={}");
		Activity done = answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(String.valueOf(done), done instanceof SucceedExchangeActivity);
		assertEquals("5", store.<Order>list("orders").get(0).orderStatus);
	}

	// ---- job 5: shipping addresses ----

	/** Ticks the address row at this position, as a tap on it does. */
	private static void tick(ListView list, int position) {
		// Passes a freshly built row view, because the list's item handler receives it.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	private Activity addressesFromAnOrder() {
		Activity confirm = tap(openGoods(93), R.id.products_details_buy);
		return tap(confirm, R.id.ror_info);
	}

	/** On the address form: picks the picker's first province, city and district and types the street. */
	private void fillAddress(Activity edit, String street) {
		edit.findViewById(R.id.districtText).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.city_confirm).performClick();
		type(edit, R.id.addressEdit, street);
	}

	/** Waits until the address list has reloaded with this many rows. */
	private void awaitAddresses(Activity addresses, int count) {
		ShippingAddressActivity list = (ShippingAddressActivity) addresses;
		// The reload counts only when the list shows this activity's current adapter with the
		// expected count. Otherwise an old adapter that already had the right count would end the
		// wait early.
		driver.await(() -> ShippingAddressActivity.getAddressAdapter(list) != null
				&& ShippingAddressActivity.getAddressListView(list).getAdapter() == ShippingAddressActivity.getAddressAdapter(list)
				&& ShippingAddressActivity.getAddressAdapter(list).getCount() == count);
	}

	@Test
	public void addEditDeleteAndChooseAddresses() {
		Activity addresses = addressesFromAnOrder();
		ListView list = (ListView) addresses.findViewById(R.id.address_list);
		// address_item_created opens an empty AddressEditActivity.
		Activity edit = tap(addresses, R.id.address_item_created);
		assertTrue(String.valueOf(edit), edit instanceof AddressEditActivity);
		fillAddress(edit, "东长安街1号");
		// The picked region text is kept to compare with the stored and shown addresses.
		String district = text(edit, R.id.districtText);
		edit.findViewById(R.id.saveButton).performClick();
		// Saving finishes the form; the list reloads only after driver.back returns to it.
		driver.await(edit::isFinishing);
		assertEquals("添加成功", AppDriver.latestToast());
		driver.back();
		awaitAddresses(addresses, 1);
		// The server stores the region and street joined by a space.
		assertEquals(district + " 东长安街1号", OrderApi.addresses(store, user.userId).get(0).userAddress);
		// the first address is the default one, and its marker shows
		View marker = list.getChildAt(0).findViewById(R.id.address_list_item_default);
		assertTrue(marker.isShown() && ((android.widget.ImageView) marker).getDrawable() != null);

		// Editing and deleting act on the ticked row, so each is preceded by a tick.
		tick(list, 0);
		edit = tap(addresses, R.id.shipping_address_edit);
		assertEquals("东长安街1号", text(edit, R.id.addressEdit));
		type(edit, R.id.addressEdit, "西长安街2号");
		edit.findViewById(R.id.saveButton).performClick();
		driver.await(edit::isFinishing);
		driver.back();
		awaitAddresses(addresses, 1);
		assertEquals(district + " 西长安街2号", OrderApi.addresses(store, user.userId).get(0).userAddress);

		tick(list, 0);
		addresses.findViewById(R.id.shipping_address_trash).performClick();
		answerDialog(DialogInterface.BUTTON_POSITIVE);
		// Waits for both the server-side deletion and the toast.
		driver.await(() -> OrderApi.addresses(store, user.userId).isEmpty() && "成功删除".equals(AppDriver.latestToast()));
		assertEquals("成功删除", AppDriver.latestToast());

		edit = tap(addresses, R.id.address_item_created);
		fillAddress(edit, "东长安街1号");
		edit.findViewById(R.id.saveButton).performClick();
		driver.await(edit::isFinishing);
		driver.back();
		awaitAddresses(addresses, 1);
		tick(list, 0);
		addresses.findViewById(R.id.btn_back).performClick();
		Activity confirm = driver.back();
		// The order screen shows region and street joined without the space.
		assertEquals(district + "东长安街1号", text(confirm, R.id.ror_adress));
	}

	@Test
	public void addressFormsCheckTheirInput() {
		Activity addresses = addressesFromAnOrder();
		// a key other than back leaves the list open
		addresses.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertFalse(addresses.isFinishing());
		addresses.findViewById(R.id.shipping_address_edit).performClick();
		// Editing with no row ticked is refused.
		assertEquals("请选择地址", AppDriver.latestToast());
		Activity edit = tap(addresses, R.id.address_item_created);
		type(edit, R.id.addressEdit, "东长安街1号");
		edit.findViewById(R.id.saveButton).performClick();
		// The region is checked before the street; neither refused save reaches the server.
		assertEquals("请选择所在省、市、区", AppDriver.latestToast());
		fillAddress(edit, "");
		edit.findViewById(R.id.saveButton).performClick();
		assertEquals("请输入收货详细地址", AppDriver.latestToast());
		assertTrue(OrderApi.addresses(store, user.userId).isEmpty());
	}

	// ---- job 6: my orders ----

	/** The list of the order page's tab (0-4). */
	private ListView tabList(Activity orders, int tab) {
		ViewPager pager = (ViewPager) orders.findViewById(R.id.myorders_viewpager);
		// Pages are fetched from the pager's adapter by index, and their fragments must already
		// have views.
		android.support.v4.app.Fragment page = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
		View list = page.getView().findViewById(R.id.listview);
		// Some pages name their list listview, others listView.
		return (ListView) (list != null ? list : page.getView().findViewById(R.id.listView));
	}

	private Activity openOrders() {
		Activity orders = openMenu(R.id.tab_button4, 1);
		assertTrue(String.valueOf(orders), orders instanceof MyOrdersActivity);
		return orders;
	}

	private Activity openTab(Activity orders, int tab, int radio) {
		orders.findViewById(radio).performClick();
		ListView list = tabList(orders, tab);
		// Waits for rows, so it suits only tabs that hold at least one record; an empty tab would
		// time out.
		driver.await(() -> list.getAdapter() != null && rows(list) > 0);
		return orders;
	}

	@Test
	public void myOrdersInFiveListsAndByDate() {
		// Two unpaid coins-and-cash orders, one backdated to 2020 so the date filter drops it.
		Order old = newOrder(114, "5");
		old.createTimeString = "2020-01-01 10:00:00";
		newOrder(114, "5");
		newOrder(101, "0");
		newOrder(111, "4");
		// A phone recharge record and a withdrawal record fill the two remaining tabs.
		net.dalsatec.server.Cz cz = new net.dalsatec.server.Cz();
		cz.userId = user.userId;
		cz.telphone = PHONE;
		cz.prices = 10;
		cz.createTimeString = Json.now();
		cz.remark = "充值成功";
		store.<net.dalsatec.server.Cz>list("cz").add(cz);
		net.dalsatec.server.GoldReflected cash = new net.dalsatec.server.GoldReflected();
		cash.userId = user.userId;
		cash.bankName = "支付宝";
		cash.moneyNum = 5;
		cash.createTimeString = Json.now();
		cash.remark = "处理中";
		store.<net.dalsatec.server.GoldReflected>list("goldReflected").add(cash);

		Activity orders = openOrders();
		assertTrue(AppDriver.evenRow((android.view.ViewGroup) orders.findViewById(R.id.tab_change)));
		ListView first = tabList(orders, 0);
		// Tab 0 holds the two status "5" orders.
		driver.await(() -> rows(first) == 2);
		assertEquals(2, rows(first));
		// Tabs 1 to 4 each hold one record: the voucher order, the status "4" order, then the
		// recharge and withdrawal records.
		assertEquals(1, rows(tabList(openTab(orders, 1, R.id.myorders_radio_btn_2), 1)));
		assertEquals(1, rows(tabList(openTab(orders, 2, R.id.myorders_radio_btn_3), 2)));
		assertEquals(1, rows(tabList(openTab(orders, 3, R.id.myorders_radio_btn_4), 3)));
		assertEquals(1, rows(tabList(openTab(orders, 4, R.id.myorders_radio_btn_5), 4)));

		orders.findViewById(R.id.myorders_radio_btn_1).performClick();
		orders.findViewById(R.id.filter_btn).performClick();
		DateRangeDialog dialog = MyOrdersActivity.getQueryDialog((MyOrdersActivity) orders);
		// Confirming the dialog's own default range drops the 2020 order, leaving one row.
		dialog.confirmButton.performClick();
		driver.await(() -> first.getVisibility() == View.VISIBLE && rows(first) == 1);
		assertEquals(1, rows(first));
	}

	@Test
	public void dateFilterChecksTheRange() {
		Activity orders = openOrders();
		// Each case gives start, end and the expected toast: an end date after today, equal ends,
		// and an end before the start.
		String[][] cases = { { "2020-01-05", "2099-01-01", "查询时间不能在当前时间之后" },
				{ "2020-01-05", "2020-01-05", "结束时间与开始时间相同" }, { "2020-01-05", "2020-01-01", "结束时间在开始时间之前" } };
		for (String[] c : cases) {
			orders.findViewById(R.id.filter_btn).performClick();
			DateRangeDialog dialog = MyOrdersActivity.getQueryDialog((MyOrdersActivity) orders);
			dialog.startDateView.setText(c[0]);
			dialog.endDateView.setText(c[1]);
			dialog.confirmButton.performClick();
			assertEquals(c[2], AppDriver.latestToast());
		}
	}

	// ---- job 7: acting on orders ----

	private Activity openOrder(int tab, int radio, Order order) {
		Activity orders = openOrders();
		ListView list = tabList(openTab(orders, tab, radio), tab);
		// Rows are matched to the seeded order by id.
		Activity info = tapRow(list, o -> ((net.dalsatec.entity.DalsatecGoodsOrder) o).getId() == order.id);
		driver.await(() -> text(info, R.id.order_status_text).length() > 0);
		return info;
	}

	/** Taps an action button of the order screen and waits until the server and the screen have moved on. */
	private void act(Activity info, int button, Order order, String status) {
		// The text before the tap, so the wait can see the screen change.
		String before = text(info, R.id.order_status_text);
		info.findViewById(button).performClick();
		// order is the object newOrder put in the store. The wait ends once the server has set the
		// expected status on that record and the screen text has changed.
		driver.await(() -> status.equals(order.orderStatus) && !before.equals(text(info, R.id.order_status_text)));
		assertEquals(status, order.orderStatus);
	}

	@Test
	public void returnAndConfirmACashOrder() {
		Order order = newOrder(111, "4");
		Activity info = openOrder(2, R.id.myorders_radio_btn_3, order);
		assertEquals("发货中", text(info, R.id.order_status_text));
		type(info, R.id.reason_edit, "尺码不对");
		// From "4": a refund request with a reason gives "12", cancelling it gives "11", and
		// confirming receipt gives "1".
		act(info, R.id.apply_refund_button, order, "12");
		assertEquals("尺码不对", order.userReturngoods);
		act(info, R.id.cancel_refund_button, order, "11");
		act(info, R.id.confirm_receipt_button, order, "1");
		assertEquals("已完成", text(info, R.id.order_status_text));
	}

	@Test
	public void sendTheReturnWaybill() {
		Order order = newOrder(111, "13");
		Activity info = openOrder(2, R.id.myorders_radio_btn_3, order);
		info.findViewById(R.id.submit_express_button).performClick();
		// The company is checked before the waybill number, both on the device.
		assertEquals("请填写快递公司", AppDriver.latestToast());
		type(info, R.id.delivery_company_edit, "顺丰");
		info.findViewById(R.id.submit_express_button).performClick();
		assertEquals("请填写快递单号", AppDriver.latestToast());
		type(info, R.id.delivery_number_edit, "SF1001");
		// "13" → "8" once the waybill is sent, and the number is stored on the order.
		act(info, R.id.submit_express_button, order, "8");
		assertEquals("SF1001", order.userExpressId);
	}

	@Test
	public void payUnpaidThenCancelACoinsAndCashOrder() {
		Order order = newOrder(114, "5");
		Activity info = openOrder(0, R.id.myorders_radio_btn_1, order);
		assertEquals("订单已提交未支付", text(info, R.id.order_status_text));
		info.findViewById(R.id.pay_button).performClick();
		awaitDialog();
		// With no payment answer preset, payment fails and the status stays "5"; cancelling then
		// gives "2".
		answerDialog(DialogInterface.BUTTON_POSITIVE);
		driver.await(() -> "支付失败".equals(AppDriver.latestToast()));
		assertEquals("支付失败", AppDriver.latestToast());
		assertEquals("5", order.orderStatus);
		act(info, R.id.cancel_order_button, order, "2");
		assertEquals("订单已取消", text(info, R.id.order_status_text));
	}

	@Test
	public void inStoreVoucherShowsItsQrCode() {
		Order order = newOrder(101, "0");
		Activity info = openOrder(1, R.id.myorders_radio_btn_2, order);
		assertTrue(info instanceof OrderInfoActivity);
		assertEquals("未发货", text(info, R.id.order_status_text));
		// The voucher order's QR code layout is visible.
		assertEquals(View.VISIBLE, info.findViewById(R.id.qr_code_layout).getVisibility());
		Activity details = tap(info, R.id.goods_layout);
		assertTrue(String.valueOf(details), details instanceof GoodsDetailsActivity);
	}

	// ---- job 8: favourites ----

	@Test
	public void collectBrowseAndRemoveFavourites() {
		GoodsDetailsActivity details = openGoods(101);
		assertEquals("收藏", text(details, R.id.products_details_collect));
		details.findViewById(R.id.products_details_collect).performClick();
		// The favourite (type 2, goods 101) must be on the server before the button reads "取消收藏".
		driver.await(() -> ShopApi.collected(store, user.userId, 2, 101));
		driver.await(() -> "取消收藏".equals(text(details, R.id.products_details_collect)));
		details.findViewById(R.id.products_details_collect).performClick();
		// A second tap is refused by a toast, because the goods item is already a favourite.
		assertEquals("您已收藏", AppDriver.latestToast());

		Activity favourites = openMenu(R.id.tab_button4, 2);
		assertTrue(String.valueOf(favourites), favourites instanceof CollectActivity);
		ListView list = (ListView) favourites.findViewById(R.id.listview);
		driver.await(() -> rows(list) == 1);
		assertTrue(AppDriver.texts(favourites).contains("蛋糕店10元代金券"));
		// The first row after the headers is built afresh; its cancel button removes the favourite
		// on the server.
		list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.cancel_collect).performClick();
		driver.await(() -> rows(list) == 0);
		assertFalse(ShopApi.collected(store, user.userId, 2, 101));
	}

	@Test
	public void redPacketFavouriteWithoutAlipayLeadsToBinding() {
		// A favourite of goods 109 added on the server directly; no bank record exists for this
		// user.
		ShopApi.Collect c = new ShopApi.Collect();
		c.collectid = store.nextId("collect");
		c.userId = user.userId;
		c.cid = 109;
		c.collectType = 2;
		store.<ShopApi.Collect>list("collects").add(c);
		Activity favourites = openMenu(R.id.tab_button4, 2);
		ListView list = (ListView) favourites.findViewById(R.id.listview);
		driver.await(() -> rows(list) == 1);
		Activity next = tapRow(list, o -> true);
		// Without a bound Alipay account, the favourite leads to the card-binding screen.
		assertEquals("net.dalsatec.activity.AddBankcardActivity", next.getClass().getName());
	}

	// ---- job 9: merchants and reviews ----

	@Test
	public void merchantDetailsGoodsAndReviews() {
		Activity details = driver.openMerchant(main, "数码", "王府井数码广场");
		Activity goods = tap(details, R.id.merchant_details_goods_more_layout);
		assertTrue(String.valueOf(goods), goods instanceof MerchantsGoodsActivity);
		ListView goodsList = (ListView) goods.findViewById(R.id.foregin_scrolllist);
		// The merchant's goods list shows three goods.
		driver.await(() -> rows(goodsList) == 3);
		assertEquals(3, rows(goodsList));
		driver.back();

		Activity reviews = tap(details, R.id.merchant_details_message_layout_write_review_relative_layout);
		assertTrue(String.valueOf(reviews), reviews instanceof MerchantCommentActivity);
		ListView reviewList = (ListView) reviews.findViewById(R.id.lv_merchant_comment);
		driver.await(() -> reviewList.getAdapter() != null);
		// The count before writing is recorded, because the merchant may already have reviews.
		int before = rows(reviewList);
		assertTrue(AppDriver.texts(reviews).contains("写点评"));
		// Exactly one "返回" label on the page.
		assertEquals(1, java.util.Collections.frequency(AppDriver.texts(reviews), "返回"));
		Activity write = tap(reviews, R.id.btn_comment);
		assertTrue(String.valueOf(write), write instanceof CommentMerchantActivity);
		assertEquals("王府井数码广场", text(write, R.id.cname_tv));
		type(write, R.id.content_et, "东西齐全，服务热情");
		((android.widget.RatingBar) write.findViewById(R.id.pingfen)).setRating(4);
		write.findViewById(R.id.submit_btn2).performClick();
		// Submitting finishes the form; going back then reloads the list with one more row.
		driver.await(write::isFinishing);
		assertEquals("评价成功", AppDriver.latestToast());
		driver.back();
		driver.await(() -> rows(reviewList) == before + 1);
		assertTrue(AppDriver.texts(reviews).contains("东西齐全，服务热情"));
	}

	@Test
	public void reviewFormChecksItsInput() {
		Activity write = tap(driver.openMerchant(main, "涮肉", "老北京涮肉馆"), R.id.merchant_details_top_message_image_button);
		write.findViewById(R.id.submit_btn2).performClick();
		// The content is checked before the rating.
		assertEquals("评论不能为空", AppDriver.latestToast());
		type(write, R.id.content_et, "好吃");
		write.findViewById(R.id.submit_btn2).performClick();
		assertEquals("请评分", AppDriver.latestToast());
	}
}
