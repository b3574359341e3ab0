/*
 * Exercises the merchant area end to end: routing by status at the entry, applying and fixing
 * data, the three-page merchant centre, the profile, goods, orders, QR-code redemption, reviews
 * and the chain-store form. Tests seed the server's store directly through merchant, goods and
 * customerBuys. They change stored records between steps to move a merchant or an order through
 * review states, then drive the app by taps. The checks read toasts, screens, the store's records
 * and the app's PreferenceStore. Because the app's requests run on AsyncTask's pool, idle keeps
 * running until that pool stays empty. post speaks HTTP to the server, as a second phone would, to
 * buy, review and read what a customer sees.
 */
package net.dalsatec;

import static net.dalsatec.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

import javax.imageio.ImageIO;

import net.dalsatec.activity.CommercialDataModificationActivity;
import net.dalsatec.activity.CreateGoodsActivity;
import net.dalsatec.activity.CreationCommercialActivity;
import net.dalsatec.activity.DisposeGoodsActivity;
import net.dalsatec.activity.GoodsListActivity;
import net.dalsatec.activity.MerchantComment2Activity;
import net.dalsatec.activity.MerchantDataModificationActivity;
import net.dalsatec.activity.MerchantDataPerfectActivity;
import net.dalsatec.activity.MerchantDataShowActivity;
import net.dalsatec.activity.MerchantManageActivity;
import net.dalsatec.activity.MerchantOrderActivity;
import net.dalsatec.activity.MerchantReplyActivity;
import net.dalsatec.activity.MerchantsOrderDetails2Activity;
import net.dalsatec.activity.MerchantsOrderDetailsActivity;
import net.dalsatec.activity.PostAdvertisementActivity;
import net.dalsatec.activity.StoreJoinActivity;
import net.dalsatec.entity.MenuItem;
import net.dalsatec.qrcode.ScanCodeActivity;
import net.dalsatec.server.Goods;
import net.dalsatec.server.Merchant;
import net.dalsatec.server.MerchantApi;
import net.dalsatec.server.Order;
import net.dalsatec.server.OrderApi;
import net.dalsatec.server.ShopApi;
import net.dalsatec.server.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import unnamed.PreferenceStore;

/** The merchant area, reached from the main screen's merchant tab. */
@RunWith(RobolectricTestRunner.class)
public class MerchantTest {
	private AppDriver driver;
	private User user;
	/**
	 * Set by openMerchantTab and used by tapMerchantManage and openMerchant, so openMerchantTab
	 * must run first.
	 */
	private Activity main;

	@Before
	public void setUp() {
		driver = new AppDriver();
		user = driver.newUser("13800000010", "secret10", true);
	}

	@After
	public void tearDown() {
		driver.stop();
	}

	// ---- helpers

	/** A merchant of the user on the server, as if applied for earlier and reviewed to these states. */
	private Merchant merchant(int orgStatus, int merStatus, int vip) {
		// Links the user to both the merchant id and the organisation id so the app finds them; in
		// these tests 1 means approved, 2 awaiting review and 3 rejected, while merStatus 4 is an
		// activated profile not yet filled in.
		Merchant m = new Merchant();
		m.merid = driver.server.store().nextId("merchant");
		m.orgid = driver.server.store().nextId("orgbase");
		m.userId = user.userId;
		m.merName = "老王小吃";
		m.orgName = m.merName;
		m.linkman = m.linker = "王五";
		m.telphone = m.linktel = "13912345678";
		m.merTel = m.orgTel = "010-1234567";
		m.linkaddr = "北京市东城区1号";
		m.rek = "好吃不贵";
		m.cityName = "北京市";
		m.orgStatus = orgStatus;
		m.merStatus = merStatus;
		m.vipstatus = vip;
		// The starting balance that the redemption test adds to (120 + 40).
		m.gold = 120;
		driver.server.store().<Merchant>list("merchants").add(m);
		user.orgbaseId = m.orgid;
		user.merchantsId = m.merid;
		return m;
	}

	/** A goods item of the merchant on the server, in this review state. */
	private Goods goods(Merchant m, String name, String type, int goodsstatus) {
		// Stock is 10, and goodsMoney is 5 only for type "6", otherwise 0.
		Goods g = new Goods();
		g.goodsId = driver.server.store().nextId("goods");
		g.goodsName = name;
		g.goodsType = type;
		g.num = 10;
		g.marketPrice = 30;
		g.convertPrice = 20;
		g.goodsMoney = "6".equals(type) ? 5 : 0;
		g.goodsstatus = goodsstatus;
		g.merId = m.merid;
		g.cityName = m.cityName;
		g.upTime = "2024-01-01 10:00:00";
		driver.server.store().<Goods>list("goods").add(g);
		return g;
	}

	/** A form POST to the backend, as another user's phone would send it; answers the JSON. */
	private String post(String path, String... params) {
		// Parameters come as pairs, names at even indexes and values after them, so the count must
		// be even; ("a", "1", "b", "x y") gives the body a=1&b=x+y.
		try {
			StringBuilder body = new StringBuilder();
			for (int i = 0; i < params.length; i += 2) {
				body.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
			}
			// The server's base address joined with the action path.
			HttpURLConnection c = (HttpURLConnection) new URL(driver.server.base() + path).openConnection();
			c.setRequestMethod("POST");
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = c.getOutputStream()) {
				out.write(body.toString().getBytes(StandardCharsets.UTF_8));
			}
			try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
				// With the \A delimiter the whole response body is one token, returned as a single
				// string.
				return s.useDelimiter("\\A").next();
			}
		} catch (IOException e) {
			// Wrapped as unchecked so that callers need no throws clause.
			throw new IllegalStateException(e);
		}
	}

	/** A customer who buys num of the goods item from their phone; answers the order. */
	private Order customerBuys(Goods g) {
		// A fresh customer with 1000 coins and a fixed phone number, so a test can call this only
		// once; the purchase is for 2 items.
		User customer = driver.newUser("13700000020", "buyer20", true);
		customer.userScores = 1000;
		String json = post("/goodsOrderAction/addGoodsOrderPhone.do", "userId", "" + customer.userId, "goodsId", "" + g.goodsId,
				"num", "2", "address", "北京市 东城区 2号");
		assertTrue(json, json.contains("\"success\":true"));
		List<Order> orders = driver.server.store().list("orders");
		// Returns the last order in the store, the one this purchase added.
		return orders.get(orders.size() - 1);
	}

	/** Logs in and opens the main screen's merchant tab (past its first-visit guide). */
	private void openMerchantTab() {
		main = driver.logInToMain(user.userTelephone, "secret10");
		main.findViewById(R.id.tab_button2).performClick();
		driver.run(300);
		driver.follow(500); // the tab's first-visit guide
	}

	/** Taps "商家管理" on the merchant tab; returns the screen it leads to. */
	private Activity tapMerchantManage() {
		// The status request must answer before the app picks the next screen, so idle runs before
		// follow.
		main.findViewById(R.id.btnMerchantManage).performClick();
		idle();
		return driver.follow(1000);
	}

	/** Runs the app until its background requests are done and their answers handled. */
	private void idle() {
		// AsyncTask's shared executor is declared as an Executor; the cast gives access to its
		// active count and queue.
		java.util.concurrent.ThreadPoolExecutor pool = (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
		// Up to 300 rounds of 50 ms, stopping after 4 quiet rounds in a row; a busy round resets
		// quiet to 0, so busy, quiet, quiet, busy and then four quiet rounds stop after 8.
		for (int i = 0, quiet = 0; i < 300 && quiet < 4; i++) {
			driver.run(50);
			quiet = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() ? quiet + 1 : 0;
			try {
				// A short real sleep lets the worker threads move on between checks.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	private Activity merchantCentre() {
		openMerchantTab();
		Activity centre = tapMerchantManage();
		assertTrue(String.valueOf(centre), centre instanceof MerchantManageActivity);
		idle();
		return centre;
	}

	/** Shows the centre's page and taps its menu entry with this label; returns the screen it opens, if any. */
	private Activity menu(Activity centre, int page, String label) {
		// Switches to the page, takes its fragment from the adapter and searches its view for the
		// first ListView.
		ViewPager pager = (ViewPager) centre.findViewById(R.id.merchant_manage_pager);
		pager.setCurrentItem(page);
		driver.run(300);
		Fragment fragment = ((unnamed.FragmentListPagerAdapter) pager.getAdapter()).getItem(page);
		ListView list = (ListView) firstOf(fragment.getView(), ListView.class);
		for (int i = 0; i < list.getCount(); i++) {
			// Entries are matched by MenuItem name; follow gives null when the app refuses the
			// entry with a toast, which the rule tests check.
			if (label.equals(((MenuItem) list.getItemAtPosition(i)).getName())) {
				list.performItemClick(list.getChildAt(i), i, i);
				return driver.follow(1500);
			}
		}
		// A missing label means the menu changed, so the test fails here.
		throw new AssertionError("no menu entry " + label);
	}

	/**
	 * Depth-first and pre-order: the root itself is checked first, then each child in order; gives
	 * null when no view has the type.
	 */
	static View firstOf(View root, Class<?> type) {
		if (type.isInstance(root)) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = firstOf(((ViewGroup) root).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Taps an image slot and hands back a gallery picture, as the gallery would. */
	private void pickPicture(Activity a, int slotId, String name) {
		// The tap starts the picker, driver.answer returns the picture as the gallery would, and
		// idle waits for the upload that follows.
		a.findViewById(slotId).performClick();
		driver.answer(a, Activity.RESULT_OK, new Intent().setData(AppDriver.galleryImage(name)));
		idle();
	}

	/**
	 * Exact match against the texts shown on the screen, not a substring search.
	 */
	private static boolean shows(Activity a, String text) {
		return AppDriver.texts(a).contains(text);
	}

	// ---- jobs

	/** Job 1: the merchant tab's "商家管理" checks the status and routes by it; an approved one reaches the centre. */
	@Test
	public void approvedMerchantEntersTheMerchantCentre() {
		// Organisation and profile both approved, and not VIP.
		merchant(1, 1, 0);
		Activity centre = merchantCentre();
		assertTrue(AppDriver.texts(centre).toString(), shows(centre, "老王小吃"));
		// The app saves the organisation's state text in its preferences when it enters the
		// centre.
		assertEquals("审核通过", PreferenceStore.getInstance(centre).getString("orgStatus", ""));
	}

	/** Job 2: a user without a merchant applies, with region and avatar; the organisation then awaits review. */
	@Test
	public void applyToBecomeAMerchant() {
		openMerchantTab();
		// A user with no merchant is routed to the advertisement page, whose button starts the
		// application form.
		Activity post = tapMerchantManage();
		assertTrue(String.valueOf(post), post instanceof PostAdvertisementActivity);
		post.findViewById(R.id.btn_create_ad).performClick();
		Activity apply = driver.follow(1000);
		assertTrue(String.valueOf(apply), apply instanceof CreationCommercialActivity);
		type(apply, R.id.creation_commercial_name_input, "张记面馆");
		type(apply, R.id.creation_commercial_linkman_input, "张三");
		type(apply, R.id.creation_commercial_telephone_input, "13912345678");
		type(apply, R.id.creation_commercial_mertel_input, "010-7654321");
		apply.findViewById(R.id.creation_commercial_region).performClick();
		// The region picker asks for a province and then a city, and the field shows both joined.
		driver.choose("浙江省");
		driver.choose("杭州市");
		assertEquals("浙江省杭州市", ((TextView) apply.findViewById(R.id.creation_commercial_region)).getText().toString());
		type(apply, R.id.creation_commercial_linkaddress_input, "西湖区1号");
		type(apply, R.id.creation_commercial_intro_input, "手工拉面");
		// the avatar: from the gallery, then cropped
		apply.findViewById(R.id.account_avatar_img).performClick();
		// Two results in this order: the gallery pick, and then the crop returning a 150 x 150
		// bitmap under "data".
		driver.choose("相册");
		driver.answer(apply, Activity.RESULT_OK, new Intent().setData(AppDriver.galleryImage("avatar.png")));
		driver.answer(apply, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888)));
		apply.findViewById(R.id.creation_commercial_submit).performClick();
		idle();
		assertEquals("提交成功，请等待审核", AppDriver.latestToast());
		assertTrue(apply.isFinishing());
		Merchant m = MerchantApi.byUser(driver.server.store(), user.userId);
		assertEquals("张记面馆", m.merName);
		// A new application waits for review (2), and the stored city is only the city part of the
		// region.
		assertEquals(2, m.orgStatus);
		assertEquals("杭州市", m.cityName);
		assertNotNull(m.merimg);
		// the entry now leads to the centre, with the organisation awaiting review
		Activity centre = tapMerchantManage();
		assertTrue(String.valueOf(centre), centre instanceof MerchantManageActivity);
		idle();
		assertTrue(AppDriver.texts(centre).toString(), shows(centre, "待审核"));
	}

	/** Job 2: a rejected organisation's data is loaded, fixed and sent back to review. */
	@Test
	public void fixRejectedOrganisationData() {
		// A rejected organisation makes the entry open the data-fix screen, already filled from
		// the server.
		Merchant m = merchant(3, 4, 0);
		openMerchantTab();
		Activity fix = tapMerchantManage();
		assertTrue(String.valueOf(fix), fix instanceof CommercialDataModificationActivity);
		idle();
		assertEquals("老王小吃", ((TextView) fix.findViewById(R.id.commercial_modify_edit_name)).getText().toString());
		type(fix, R.id.commercial_modify_edit_name, "老王小吃总店");
		// A ten-digit phone number is refused by the form before any request; the eleven-digit one
		// that follows is accepted.
		type(fix, R.id.commercial_modify_edit_phone, "1391234567");
		fix.findViewById(R.id.commercial_modify_btn_submit).performClick();
		assertEquals("联系电话输入错误", AppDriver.latestToast());
		type(fix, R.id.commercial_modify_edit_phone, "13912345679");
		fix.findViewById(R.id.commercial_modify_btn_submit).performClick();
		idle();
		// After saving, the app moves on to the merchant centre.
		Activity centre = driver.follow(1000);
		assertEquals("修改成功", AppDriver.latestToast());
		assertTrue(String.valueOf(centre), centre instanceof MerchantManageActivity);
		// m is the same object the store holds, so the server's updates show on it directly.
		assertEquals("老王小吃总店", m.orgName);
		assertEquals("13912345679", m.linktel);
		assertEquals(2, m.orgStatus);
	}

	/** Job 3: the centre shows its three pages, each with its menu. */
	@Test
	public void merchantCentreHasThreePages() {
		// VIP, so no menu entry is refused for the labels checked.
		merchant(1, 1, 1);
		Activity centre = merchantCentre();
		ViewPager pager = (ViewPager) centre.findViewById(R.id.merchant_manage_pager);
		assertEquals(3, pager.getAdapter().getCount());
		// The labels checked on pages 0, 1 and 2.
		String[][] menus = { { "新增广告", "财富明细" }, { "完善资料", "商品列表" }, { "订单扫描", "评价管理" } };
		for (int page = 0; page < 3; page++) {
			pager.setCurrentItem(page);
			driver.run(300);
			for (String label : menus[page]) {
				assertTrue(page + " " + AppDriver.texts(centre), shows(centre, label));
			}
		}
		// The centre radio button brings the pager back to page 0.
		centre.findViewById(R.id.merchant_manage_tab_center_radio_button).performClick();
		driver.run(200);
		assertEquals(0, pager.getCurrentItem());
	}

	/** Job 4: an activated-but-empty profile is completed with a type, a trait and a picture; it then awaits review. */
	@Test
	public void completeTheMerchantProfile() {
		// Profile approved for the organisation but not yet filled in (4), so the menu opens the
		// completion form.
		Merchant m = merchant(1, 4, 0);
		Activity centre = merchantCentre();
		Activity perfect = menu(centre, 1, "完善资料");
		assertTrue(String.valueOf(perfect), perfect instanceof MerchantDataPerfectActivity);
		idle();
		type(perfect, R.id.edittext_merurl, "http://laowang.example");
		perfect.findViewById(R.id.button_bottom_submit).performClick();
		// The form checks the type before the pictures; each refusal is shown before the next item
		// is supplied.
		assertEquals("请选择商户类型", AppDriver.latestToast());
		perfect.findViewById(R.id.textview_merchanttype).performClick();
		// Takes the dialog's first type, whatever its label, and selects it by name.
		String typeName = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[0].toString();
		driver.choose(typeName);
		type(perfect, R.id.edittext_attribute, "营业时间");
		type(perfect, R.id.edittext_shuxingzhi, "9:00-21:00");
		perfect.findViewById(R.id.button_bottom_submit).performClick();
		assertEquals("至少上传一张商户介绍图", AppDriver.latestToast());
		pickPicture(perfect, R.id.imageview_picture0, "shop1.png");
		perfect.findViewById(R.id.button_bottom_submit).performClick();
		idle();
		assertTrue(perfect.isFinishing());
		assertEquals(2, m.merStatus);
		assertEquals("http://laowang.example", m.merurl);
		assertEquals(1, m.imgLists.size());
		assertEquals("营业时间", m.expattributeLists.get(0).attributeName);
		// The app writes the profile's state into its preferences after submitting.
		assertEquals("待审核", PreferenceStore.getInstance(centre).getString("merstate", ""));
	}

	/** Job 4: a rejected profile is modified and resubmitted; an approved one is shown read-only. */
	@Test
	public void modifyAndViewTheMerchantProfile() {
		Merchant m = merchant(1, 3, 0);
		// Preset values the modification form must load, including one stored picture.
		m.merType = 520;
		m.merurl = "http://old.example";
		// storeImage stores the bytes on the server and returns a record whose imgId the profile
		// references.
		m.imgLists.add(new MerchantApi.Image(ShopApi.storeImage(driver.server.store(), new byte[] { 1 }, "a.png").imgId, "http://img.mall.example/a.png"));
		Activity centre = merchantCentre();
		Activity modify = menu(centre, 1, "完善资料");
		assertTrue(String.valueOf(modify), modify instanceof MerchantDataModificationActivity);
		idle();
		assertEquals("http://old.example", ((TextView) modify.findViewById(R.id.et_website)).getText().toString());
		type(modify, R.id.et_website, "http://new.example");
		modify.findViewById(R.id.submit).performClick();
		idle();
		assertEquals("提交成功", AppDriver.latestToast());
		assertEquals("http://new.example", m.merurl);
		assertEquals(2, m.merStatus);
		// once approved, the profile is only shown
		MerchantApi.setMerStatus(driver.server.store(), m.merid, 1);
		centre.finish();
		Activity again = tapMerchantManage();
		idle();
		Activity show = menu(again, 1, "完善资料");
		assertTrue(String.valueOf(show), show instanceof MerchantDataShowActivity);
		idle();
		assertEquals("http://new.example", ((TextView) show.findViewById(R.id.edittext_merurl)).getText().toString());
		// The read-only screen hides the submit button.
		assertEquals(View.GONE, show.findViewById(R.id.button_bottom_submit).getVisibility());
	}

	/** Job 5: a goods item is published with thumbnail, picture and attributes; once approved, customers see it. */
	@Test
	public void publishAGoodsItem() {
		Merchant m = merchant(1, 1, 0);
		Activity centre = merchantCentre();
		Activity create = menu(centre, 1, "新增商品");
		assertTrue(String.valueOf(create), create instanceof CreateGoodsActivity);
		type(create, R.id.et_goodsname, "牛肉面");
		// A stock of 0 is refused before any other check; it is then set to 50.
		type(create, R.id.et_stock, "0");
		type(create, R.id.et_marketprice, "30");
		type(create, R.id.et_convertprice, "20");
		create.findViewById(R.id.btn_createsubmit).performClick();
		assertEquals("输入的库存不能为0", AppDriver.latestToast());
		type(create, R.id.et_stock, "50");
		create.findViewById(R.id.tv_convertintegral).performClick();
		// For a non-VIP merchant the payment dialog offers one item.
		assertEquals(1, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems().length); // not VIP: coins only
		driver.choose("金币兑换");
		type(create, R.id.et_attr, "重量");
		type(create, R.id.et_attrval, "500克");
		// The thumbnail is kept apart from the goods pictures, so imgLists counts only the goods
		// picture.
		pickPicture(create, R.id.iv_thumbnail, "thumb.png");
		pickPicture(create, R.id.iv_goodsimage0, "noodle.png");
		create.findViewById(R.id.btn_createsubmit).performClick();
		idle();
		assertEquals("提交成功", AppDriver.latestToast());
		assertTrue(create.isFinishing());
		List<Goods> all = driver.server.store().list("goods");
		Goods g = all.get(all.size() - 1);
		assertEquals("牛肉面", g.goodsName);
		assertEquals(m.merid, g.merId);
		assertEquals(Goods.AWAITING_REVIEW, g.goodsstatus);
		assertEquals(1, g.imgLists.size());
		assertEquals("500克", g.attributeLists.get(0).attributeValue);
		// The app's count of the merchant's goods, kept as a string preference.
		assertEquals("1", PreferenceStore.getInstance(centre).getString("mergoodsnum", ""));
		// approved by the back office, it is on sale for customers
		ShopApi.approve(driver.server.store(), g.goodsId);
		assertTrue(g.onSale());
		String list = post("/merchantsAction/getMerGoodsByMerId.do", "merId", "" + m.merid, "page", "1");
		assertTrue(list, list.contains("牛肉面"));
	}

	/** Job 5: the merchant's goods by state; a rejected item is edited and resubmitted, a published one taken down. */
	@Test
	public void manageOwnGoods() {
		Merchant m = merchant(1, 1, 0);
		// One item published and one rejected; the rejected one gets three pictures and a reason.
		Goods onSale = goods(m, "豆浆", "1", Goods.PUBLISHED);
		Goods rejected = goods(m, "油条", "1", Goods.REJECTED);
		for (int i = 0; i < 3; i++) {
			rejected.imgLists.add(ShopApi.storeImage(driver.server.store(), new byte[0], "油条.png"));
		}
		// The middle picture, which must be the only one left once slots 1 and 3 are deleted.
		Goods.Image kept = rejected.imgLists.get(1);
		rejected.rek = "图片不清楚";
		Activity centre = merchantCentre();
		Activity list = menu(centre, 1, "商品列表");
		assertTrue(String.valueOf(list), list instanceof GoodsListActivity);
		idle();
		assertTrue(AppDriver.texts(list).toString(), shows(list, "豆浆"));
		// The list opens on published goods, so the rejected item is not shown.
		assertTrue(!shows(list, "油条"));
		// the rejected ones
		list.findViewById(R.id.products_list_status).performClick();
		// The state picker is a popup window; its ListView is found in the latest popup's content,
		// and index 2 shows the rejected goods.
		ListView states = (ListView) firstOf(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ListView.class);
		states.performItemClick(states.getChildAt(2), 2, 2);
		idle();
		assertTrue(AppDriver.texts(list).toString(), shows(list, "油条"));
		ListView rows = (ListView) list.findViewById(R.id.products_list_list_view);
		// The first data row comes after the list's header views, so that count is its position.
		rows.performItemClick(rows.getChildAt(rows.getHeaderViewsCount()), rows.getHeaderViewsCount(), 0);
		Activity dispose = driver.follow(1500);
		assertTrue(String.valueOf(dispose), dispose instanceof DisposeGoodsActivity);
		idle();
		assertTrue(AppDriver.texts(dispose).toString(), shows(dispose, "图片不清楚"));
		// the first and the third of its three pictures are deleted
		for (int slot : new int[] { R.id.imgSlot1, R.id.imgSlot3 }) {
			dispose.findViewById(slot).performLongClick();
			// Each deletion is confirmed in the dialog, and idle waits for the delete request.
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			idle();
		}
		type(dispose, R.id.goodsname, "");
		dispose.findViewById(R.id.buttonRight).performClick();
		// An empty name is refused before sending.
		assertEquals("请输入商品名称", AppDriver.latestToast());
		type(dispose, R.id.goodsname, "脆油条");
		dispose.findViewById(R.id.buttonRight).performClick();
		idle();
		assertEquals("提交成功", AppDriver.latestToast());
		assertEquals("脆油条", rejected.goodsName);
		assertEquals(Collections.singletonList(kept), rejected.imgLists);
		assertEquals(Goods.AWAITING_REVIEW, rejected.goodsstatus);
		// back on the list, which reloads: the item now awaits review
		driver.returnResult(dispose, list);
		idle();
		assertTrue(AppDriver.texts(list).toString(), !shows(list, "脆油条"));
		// a published one is taken off the shelf
		list.findViewById(R.id.products_list_status).performClick();
		states = (ListView) firstOf(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ListView.class);
		// Index 0 of the state picker shows the published goods.
		states.performItemClick(states.getChildAt(0), 0, 0);
		idle();
		rows.performItemClick(rows.getChildAt(rows.getHeaderViewsCount()), rows.getHeaderViewsCount(), 0);
		Activity published = driver.follow(1500);
		idle();
		assertEquals("下架", ((TextView) published.findViewById(R.id.buttonRight)).getText().toString());
		published.findViewById(R.id.buttonRight).performClick();
		idle();
		assertEquals("下架成功", AppDriver.latestToast());
		// Taking the item off sale sets its status field to 0, a separate field from goodsstatus.
		assertEquals(0, onSale.status);
	}

	/** Job 6: the merchant's orders by type; a cash order is confirmed and shipped, and the customer's order moves on. */
	@Test
	public void processACashOrder() {
		Merchant m = merchant(1, 1, 1);
		// A type "5" item from a VIP merchant; the order is marked paid on the server before the
		// merchant opens it.
		Goods g = goods(m, "茶叶礼盒", "5", Goods.PUBLISHED);
		Order order = customerBuys(g);
		OrderApi.markPaid(driver.server.store(), order.id);
		Activity centre = merchantCentre();
		Activity orders = menu(centre, 2, "商户订单");
		assertTrue(String.valueOf(orders), orders instanceof MerchantOrderActivity);
		ViewPager pager = (ViewPager) orders.findViewById(R.id.my_order_viewPager);
		assertTrue(AppDriver.texts(orders).containsAll(java.util.Arrays.asList("金币兑换", "邮寄商品", "现金直购", "优惠购", "返回")));
		// evenRow is the driver's check on the bottom button row of the order screen.
		assertTrue(AppDriver.evenRow((ViewGroup) orders.findViewById(R.id.body_rg_bottom1)));
		// The third bottom button selects page 2 of the order pager, the cash orders.
		orders.findViewById(R.id.body_rb3).performClick();
		idle();
		assertEquals(2, pager.getCurrentItem());
		Fragment cash = ((unnamed.FragmentListPagerAdapter) pager.getAdapter()).getItem(2);
		ListView rows = (ListView) firstOf(cash.getView(), ListView.class);
		assertTrue(AppDriver.texts(orders).toString(), shows(orders, "茶叶礼盒"));
		rows.performItemClick(rows.getChildAt(rows.getHeaderViewsCount()), rows.getHeaderViewsCount(), 0);
		Activity detail = driver.follow(1500);
		assertTrue(String.valueOf(detail), detail instanceof MerchantsOrderDetails2Activity);
		idle();
		assertTrue(AppDriver.texts(detail).toString(), shows(detail, "已支付，待确认"));
		detail.findViewById(R.id.btn_confirm).performClick();
		idle();
		// Order states are strings: confirming sets "0" and shipping sets "4".
		assertEquals("0", order.orderStatus);
		assertTrue(AppDriver.texts(detail).toString(), shows(detail, "商家确认未发货"));
		detail.findViewById(R.id.btn_submit_order_goods).performClick();
		// Shipping is refused until an express company is filled in.
		assertEquals("请填写快递公司", AppDriver.latestToast());
		type(detail, R.id.edit_express_company_name, "顺丰");
		type(detail, R.id.edit_express_order_id, "SF123");
		detail.findViewById(R.id.btn_submit_order_goods).performClick();
		idle();
		assertEquals("4", order.orderStatus);
		assertEquals("顺丰", order.expressName);
		assertTrue(AppDriver.texts(detail).toString(), shows(detail, "发货中"));
		// The customer's view of the order, read over HTTP, shows the new state too.
		String customerView = post("/goodsOrderAction/getOrderByOrderId.do", "orderId", "" + order.id);
		assertTrue(customerView, customerView.contains("\"orderStatus\":\"4\""));
	}

	/** Job 6: a return asked for by the customer is agreed; the returned parcel is then confirmed. */
	@Test
	public void handleAReturn() {
		Merchant m = merchant(1, 1, 1);
		Goods g = goods(m, "茶叶礼盒", "5", Goods.PUBLISHED);
		Order order = customerBuys(g);
		// The order is put in the "12" state with a reason by editing the stored order directly.
		order.orderStatus = "12";
		order.userReturngoods = "包装破损";
		// The detail screen is opened directly with the order id and a come_frme extra, after
		// openMerchantTab has logged in.
		Intent open = new Intent(RuntimeEnvironment.getApplication(), MerchantsOrderDetails2Activity.class)
				.putExtra("orderId", order.id).putExtra("come_frme", "FragmentOrderXJ");
		openMerchantTab();
		Activity detail = driver.open(open);
		idle();
		assertTrue(AppDriver.texts(detail).toString(), shows(detail, "包装破损"));
		detail.findViewById(R.id.btn_agree_return).performClick();
		idle();
		// Agreeing sets "13"; the test then puts the order in state "8" with the return parcel's
		// express details.
		assertEquals("13", order.orderStatus);
		order.orderStatus = "8"; // the customer sends the parcel back
		order.userExpressName = "圆通";
		order.userExpressId = "YT9";
		detail.findViewById(R.id.btn_back).performClick();
		Activity again = driver.open(open);
		idle();
		assertEquals("圆通", ((TextView) again.findViewById(R.id.edit_express_company_name)).getText().toString());
		again.findViewById(R.id.btn_resend_order_goods).performClick();
		idle();
		// Confirming the returned parcel sets "10".
		assertEquals("10", order.orderStatus);
	}

	/** Job 6: an exchange (coin) order's detail shows the buyer and the status. */
	@Test
	public void viewAnExchangeOrder() {
		Merchant m = merchant(1, 1, 0);
		// A type "1" item, so its order appears on page 0 of the order pager.
		Goods g = goods(m, "代金券", "1", Goods.PUBLISHED);
		customerBuys(g);
		Activity centre = merchantCentre();
		Activity orders = menu(centre, 2, "商户订单");
		idle();
		ViewPager pager = (ViewPager) orders.findViewById(R.id.my_order_viewPager);
		Fragment coins = ((unnamed.FragmentListPagerAdapter) pager.getAdapter()).getItem(0);
		ListView rows = (ListView) firstOf(coins.getView(), ListView.class);
		rows.performItemClick(rows.getChildAt(rows.getHeaderViewsCount()), rows.getHeaderViewsCount(), 0);
		Activity detail = driver.follow(1500);
		assertTrue(String.valueOf(detail), detail instanceof MerchantsOrderDetailsActivity);
		idle();
		assertTrue(AppDriver.texts(detail).toString(), shows(detail, "代金券"));
		assertTrue(shows(detail, "13700000020"));
		assertTrue(shows(detail, "未发货"));
		assertEquals(View.GONE, detail.findViewById(R.id.btn_confirm).getVisibility());
	}

	/** Job 6: a page of orders that failed to load is asked for again by the next 查看更多, not skipped. */
	@Test
	public void orderPageThatFailedToLoadIsAskedForAgain() {
		Merchant m = merchant(1, 1, 0);
		// Eleven orders for this merchant with ids 6000 to 6010 and distinct times, so the list
		// needs more than one page.
		for (int i = 0; i < 11; i++) {
			Order o = new Order();
			o.id = 6000 + i;
			o.goodsName = "代金券" + i;
			o.goodsType = 1;
			o.orderStatus = "1";
			o.merId = m.merid;
			o.createTimeString = "2024-01-01 10:00:" + (10 + i);
			driver.server.store().<Order>list("orders").add(o);
		}
		Activity orders = menu(merchantCentre(), 2, "商户订单");
		idle();
		ViewPager pager = (ViewPager) orders.findViewById(R.id.my_order_viewPager);
		Fragment coins = ((unnamed.FragmentListPagerAdapter) pager.getAdapter()).getItem(0);
		ListView rows = (ListView) firstOf(coins.getView(), ListView.class);
		// The last row is the load-more footer, built through the adapter so it can be clicked
		// directly.
		View more = rows.getAdapter().getView(rows.getCount() - 1, null, rows);
		// Both links between user and merchant are cut, so the server refuses the next page; they
		// are put back after the refusal.
		m.userId = 0; // the server refuses the next page
		user.merchantsId = 0;
		more.performClick();
		idle();
		assertEquals("您还不是商户", AppDriver.latestToast());
		m.userId = user.userId;
		user.merchantsId = m.merid;
		driver.run(1200); // the list stops loading
		more.performClick();
		idle();
		// All 11 orders end up in the wrapped adapter, so the page that failed was asked for
		// again.
		assertEquals(11, ((android.widget.HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getCount());
	}

	/** Job 7: the merchant scans the customer's voucher QR code with the camera and redeems the order. */
	@Test
	public void redeemAnOrderByScanningItsQrCode() throws Exception {
		Merchant m = merchant(1, 1, 0);
		Goods g = goods(m, "代金券", "1", Goods.PUBLISHED);
		Order order = customerBuys(g);
		Activity centre = merchantCentre();
		Activity scan = menu(centre, 2, "订单扫描");
		assertTrue(String.valueOf(scan), scan instanceof ScanCodeActivity);
		// the system creates the preview surface; the camera opens and previews
		SurfaceView preview = (SurfaceView) scan.findViewById(R.id.preview_view);
		SurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
		// Calling surfaceCreated on every registered callback with the fake holder makes the scan
		// screen open the camera.
		for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		// Reads the camera through the scan screen's private cameraManager field, since the screen
		// exposes no getter.
		Camera camera = ReflectionHelpers.getField(ReflectionHelpers.getField(scan, "cameraManager"), "camera");
		assertTrue(shadowOf(camera).isPreviewing());
		// a frame without a code, then the customer's voucher held up to the camera
		Camera.Size size = camera.getParameters().getPreviewSize();
		// A frame without a code must not end the scan.
		assertTrue(!showFrames(camera, frame(size, null), scan));
		// The server's QR image for the order is drawn into a preview frame.
		BufferedImage qr = ImageIO.read(new URL(driver.server.base() + "/goodsOrderAction/orderQrCode.do?orderId=" + order.id));
		assertTrue(showFrames(camera, frame(size, qr), scan));
		// The scan screen returns the decoded text under "result", which must equal the server's
		// text for this order.
		assertEquals(OrderApi.qrText(order.id), shadowOf(scan).getResultIntent().getStringExtra("result"));
		// The scan result goes back to the centre, which opens the order's detail.
		driver.returnResult(scan, centre);
		Activity detail = driver.follow(1500);
		assertTrue(String.valueOf(detail), detail instanceof MerchantsOrderDetailsActivity);
		idle();
		assertTrue(AppDriver.texts(detail).toString(), shows(detail, "代金券"));
		detail.findViewById(R.id.btn_confirm).performClick();
		idle();
		assertEquals("兑换成功", AppDriver.latestToast());
		assertEquals("1", order.orderStatus);
		// 40 matches the 2 items bought at a convertPrice of 20, added to the starting 120; the
		// preference holds the same new balance.
		assertEquals(120 + 40, m.gold, 0.01);
		assertEquals(40, PreferenceStore.getInstance(centre).getFloat("mergold", 0) - 120, 0.01);
	}

	/** The camera delivers this frame for a second or so, as it would while held still; whether the scan ended. */
	private boolean showFrames(Camera camera, byte[] frame, Activity scan) {
		// Up to 40 frames, each followed by 50 ms of driver time and a 25 ms real sleep for the
		// decoding thread; stops early once the scan screen finishes.
		for (int i = 0; i < 40 && !scan.isFinishing(); i++) {
			shadowOf(camera).invokePreviewCallback(frame);
			driver.run(50);
			try {
				Thread.sleep(25);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		return scan.isFinishing();
	}

	/** An NV21 preview frame, white, with the picture's grey levels in its middle (none: no code). */
	private static byte[] frame(Camera.Size size, BufferedImage picture) {
		// An NV21 frame is width times height bytes of luma followed by half as many of
		// interleaved chroma: 640 x 480 gives 307200 + 153600 = 460800.
		byte[] nv21 = new byte[size.width * size.height * 3 / 2];
		// Near-white luma, with chroma at 128 so the frame has no colour.
		java.util.Arrays.fill(nv21, 0, size.width * size.height, (byte) 0xF0);
		java.util.Arrays.fill(nv21, size.width * size.height, nv21.length, (byte) 128);
		if (picture != null) {
			// Centres the picture, which must fit inside the frame or the indexes go out of
			// bounds.
			int left = (size.width - picture.getWidth()) / 2;
			int top = (size.height - picture.getHeight()) / 2;
			for (int y = 0; y < picture.getHeight(); y++) {
				for (int x = 0; x < picture.getWidth(); x++) {
					int rgb = picture.getRGB(x, y);
					// The average of red, green and blue, thresholded at 128 to dark or light luma
					// so the decoder sees hard edges.
					int grey = (((rgb >> 16) & 0xFF) + ((rgb >> 8) & 0xFF) + (rgb & 0xFF)) / 3;
					nv21[(top + y) * size.width + left + x] = (byte) (grey < 128 ? 0x10 : 0xF0);
				}
			}
		}
		return nv21;
	}

	/** Job 8: the merchant reads the reviews of the shop and replies; the customer's list shows the reply. */
	@Test
	public void replyToAReview() {
		Merchant m = merchant(1, 1, 0);
		User customer = driver.newUser("13700000021", "buyer21", true);
		// The review is posted as the customer's phone would send it, with the merchant id passed
		// as orgId.
		String added = post("/businessReviewAction/addReview.do", "userId", "" + customer.userId, "orgId", "" + m.merid,
				"businessScores", "4.0", "businessContent", "面很筋道");
		assertTrue(added, added.contains("\"success\":true"));
		Activity centre = merchantCentre();
		Activity reviews = menu(centre, 2, "评价管理");
		assertTrue(String.valueOf(reviews), reviews instanceof MerchantComment2Activity);
		idle();
		assertTrue(AppDriver.texts(reviews).toString(), shows(reviews, "面很筋道"));
		// one back control and the list this screen fills; no review button of the customer's screen
		assertEquals(1, java.util.Collections.frequency(AppDriver.texts(reviews), "返回"));
		assertFalse(shows(reviews, "写点评"));
		// The list this screen fills must be taller than the customer screen's comment list.
		assertTrue(reviews.findViewById(R.id.advert_list).getHeight() > reviews.findViewById(R.id.lv_merchant_comment).getHeight());
		reviews.findViewById(R.id.pj_review_reply_btn).performClick();
		Activity reply = driver.follow(1000);
		assertTrue(String.valueOf(reply), reply instanceof MerchantReplyActivity);
		// The current toast is saved so that an empty reply can be shown to send nothing.
		CharSequence before = AppDriver.latestToast();
		reply.findViewById(R.id.submit_button).performClick();
		idle();
		assertEquals(before, AppDriver.latestToast()); // nothing typed: nothing sent
		type(reply, R.id.reply_edit, "谢谢惠顾");
		reply.findViewById(R.id.submit_button).performClick();
		idle();
		assertTrue(reply.isFinishing());
		driver.back();
		// Two steps back reach the centre again, where the review menu is reopened to see the
		// reply.
		reviews = menu(driver.back(), 2, "评价管理");
		idle();
		assertTrue(AppDriver.texts(reviews).toString(), shows(reviews, "谢谢惠顾"));
		// the customer's side: the nearby merchant's details, then 我要点评
		driver.back();
		driver.back();
		// openMerchant finds the merchant through the nearby list by category and name.
		Activity details = driver.openMerchant(main, "小吃", "老王小吃");
		details.findViewById(R.id.merchant_details_message_layout_write_review_relative_layout).performClick();
		Activity customerReviews = driver.follow(1500);
		// The customer's review list loads in the background, so await runs until the reply shows.
		driver.await(() -> shows(customerReviews, "谢谢惠顾"));
		assertTrue(AppDriver.texts(customerReviews).toString(), shows(customerReviews, "谢谢惠顾") && shows(customerReviews, "面很筋道"));
	}

	/** Job 9: the chain-store form (opened directly: nothing in the app opens its only caller) sends the lead. */
	@Test
	public void joinAsAChainStore() {
		// The submit button is tapped first with every field empty, to check the first refusal.
		Activity join = driver.open(new Intent(RuntimeEnvironment.getApplication(), StoreJoinActivity.class));
		join.findViewById(R.id.store_join_submit_btn).performClick();
		assertEquals("[企业名称]不能空！", AppDriver.latestToast());
		type(join, R.id.store_join_shop_name, "连锁面馆有限公司");
		type(join, R.id.store_join_shop_industry, "餐饮");
		join.findViewById(R.id.store_join_shop_city).performClick();
		// The city picker takes three choices, and the field shows them joined with dashes.
		driver.choose("上海市");
		driver.choose("上海市");
		driver.choose("徐汇区");
		assertEquals("上海市-上海市-徐汇区", ((TextView) join.findViewById(R.id.store_join_shop_city)).getText().toString());
		type(join, R.id.store_join_shop_phone, "13912345678");
		type(join, R.id.store_join_shop_contact, "李四");
		type(join, R.id.store_join_shop_email, "li@example.com");
		join.findViewById(R.id.store_join_submit_btn).performClick();
		idle();
		assertEquals("资料提交成功，稍后将有客服联系您！", AppDriver.latestToast());
		assertTrue(join.isFinishing());
		// The first stored lead, the only one this test sends.
		MerchantApi.Lead lead = driver.server.store().<MerchantApi.Lead>list("merchantLeads").get(0);
		assertEquals("李四", lead.contact);
		assertEquals("上海市-上海市-徐汇区", lead.city);
	}

	// ---- rules

	/** The entry's routes: rejected organisation -> fix its data; deleted -> refused; awaiting review -> the centre. */
	@Test
	public void merchantEntryRoutesByOrganisationStatus() {
		// A rejected organisation first; each route is finished or refused before the status is
		// changed for the next tap.
		Merchant m = merchant(3, 4, 0);
		openMerchantTab();
		Activity fix = tapMerchantManage();
		assertTrue(String.valueOf(fix), fix instanceof CommercialDataModificationActivity);
		fix.finish();
		// Status 0 makes the entry refuse with a toast, so follow gives null.
		MerchantApi.setStatus(driver.server.store(), m.orgid, 0);
		assertNull(tapMerchantManage());
		assertEquals("您的广告商已删除", AppDriver.latestToast());
		// An organisation awaiting review still reaches the centre.
		MerchantApi.setOrgStatus(driver.server.store(), m.orgid, 2);
		Activity centre = tapMerchantManage();
		assertTrue(String.valueOf(centre), centre instanceof MerchantManageActivity);
	}

	/** The application form checks its fields: no name, then no avatar. */
	@Test
	public void applicationNeedsNameAndAvatar() {
		openMerchantTab();
		tapMerchantManage().findViewById(R.id.btn_create_ad).performClick();
		Activity apply = driver.follow(1000);
		apply.findViewById(R.id.creation_commercial_submit).performClick();
		// The name is checked first; the avatar is checked only when the other fields are filled.
		assertEquals("请输入商户名称", AppDriver.latestToast());
		type(apply, R.id.creation_commercial_name_input, "张记面馆");
		type(apply, R.id.creation_commercial_linkman_input, "张三");
		type(apply, R.id.creation_commercial_telephone_input, "13912345678");
		apply.findViewById(R.id.creation_commercial_region).performClick();
		driver.choose("北京市");
		driver.choose("北京市");
		type(apply, R.id.creation_commercial_linkaddress_input, "东城区1号");
		type(apply, R.id.creation_commercial_intro_input, "手工拉面");
		apply.findViewById(R.id.creation_commercial_submit).performClick();
		assertEquals("请上传头像", AppDriver.latestToast());
		// No merchant is stored after the refusal.
		assertNull(MerchantApi.byUser(driver.server.store(), user.userId));
	}

	/** The centre's menus check states: a pending organisation, a non-VIP's exchange and fourth coin goods item. */
	@Test
	public void merchantCentreMenusCheckTheStates() {
		Merchant m = merchant(1, 1, 0);
		// Three goods with status 1, one of them still awaiting review, reach the limit that
		// blocks a fourth for a non-VIP merchant.
		goods(m, "一", "1", Goods.PUBLISHED).status = 1;
		goods(m, "二", "1", Goods.PUBLISHED).status = 1;
		goods(m, "三", "1", Goods.AWAITING_REVIEW).status = 1;
		Activity centre = merchantCentre();
		assertNull(menu(centre, 0, "金币兑换话币"));
		assertEquals("您是非VIP商户不能兑换话币", AppDriver.latestToast());
		assertNull(menu(centre, 1, "新增商品"));
		assertEquals("您是非VIP商户最多只能发布三个商品", AppDriver.latestToast());
		// the shop awaiting review: goods and orders are refused
		MerchantApi.setMerStatus(driver.server.store(), m.merid, 2);
		centre.finish();
		Activity again = tapMerchantManage();
		idle();
		assertNull(menu(again, 1, "商品列表"));
		assertEquals("您的商户状态为待审核中,请耐心等候", AppDriver.latestToast());
		assertNull(menu(again, 2, "商户订单"));
		assertEquals("您的商户状态为待审核中,请耐心等候", AppDriver.latestToast());
		// the organisation awaiting review: the advertiser menu and the header are refused
		MerchantApi.setOrgStatus(driver.server.store(), m.orgid, 2);
		again.finish();
		Activity pending = tapMerchantManage();
		idle();
		assertNull(menu(pending, 0, "新增广告"));
		assertEquals("待审核", AppDriver.latestToast());
		pending.findViewById(R.id.merchant_manage_banner_right_layout).performClick();
		assertEquals("你的商户状态为待审核中不能操作", AppDriver.latestToast());
	}

	/** A scanned code that names no order, such as a web address, leaves the order menu as it is. */
	@Test
	public void scannedCodeThatIsNoOrderIsIgnored() {
		merchant(1, 1, 0);
		Activity centre = merchantCentre();
		Activity scan = menu(centre, 2, "订单扫描");
		// The result is set by hand, as if the scan had read a web address instead of an order.
		scan.setResult(Activity.RESULT_OK, new Intent().putExtra("result", "http://www.example.com/"));
		scan.finish();
		driver.returnResult(scan, centre);
		// No screen opens for a code that names no order.
		assertNull(driver.follow(500));
	}

	/** A cancelled scan comes back to the order menu with a notice. */
	@Test
	public void cancelledScanIsReported() {
		merchant(1, 1, 0);
		Activity centre = merchantCentre();
		Activity scan = menu(centre, 2, "订单扫描");
		// The scan screen's back button finishes it without a result, and the centre then shows
		// the cancellation toast.
		scan.findViewById(R.id.scan_back).performClick();
		assertTrue(scan.isFinishing());
		driver.returnResult(scan, centre);
		assertEquals("扫描已取消", AppDriver.latestToast());
		assertNull(driver.follow(500));
	}
}
