package net.dalsatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import net.dalsatec.activity.CommercialDataModificationActivity;
import net.dalsatec.activity.MerchantManageActivity;
import net.dalsatec.activity.PostAdvertisementActivity;
import net.dalsatec.server.Merchant;
import net.dalsatec.server.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 10: the merchant area, reached from the main screen's merchant tab. */
@RunWith(RobolectricTestRunner.class)
public class MerchantTest {
	private AppDriver driver;
	private User user;

	@Before
	public void setUp() {
		driver = new AppDriver();
		user = driver.newUser("13800000010", "secret10", true);
	}

	@After
	public void tearDown() {
		driver.stop();
	}

	/** A merchant of the user on the server, as if applied for earlier and reviewed to these states. */
	private Merchant merchant(int orgStatus, int merStatus, int vip) {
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
		m.gold = 120;
		driver.server.store().<Merchant>list("merchants").add(m);
		user.orgbaseId = m.orgid;
		user.merchantsId = m.merid;
		return m;
	}

	/** Logs in, opens the merchant tab and taps "商家管理"; returns the screen it leads to. */
	private Activity enterMerchantArea() {
		Activity main = driver.logInToMain(user.userTelephone, "secret10");
		main.findViewById(R.id.tab_button2).performClick();
		driver.run(300);
		driver.follow(500); // the tab's first-visit guide
		main.findViewById(R.id.btnMerchantManage).performClick();
		return driver.follow(3000);
	}

	// ---- jobs

	@Test
	public void merchantAreaRoutesByStatus() {
		Activity apply = enterMerchantArea();
		assertTrue(String.valueOf(apply), apply instanceof PostAdvertisementActivity);
	}

	@Test
	public void approvedMerchantEntersMerchantCentre() {
		merchant(1, 1, 0);
		Activity centre = enterMerchantArea();
		assertTrue(String.valueOf(centre), centre instanceof MerchantManageActivity);
		driver.run(1000);
		assertTrue(AppDriver.texts(centre).toString(), AppDriver.texts(centre).contains("老王小吃"));
	}

	@Test
	public void rejectedOrganisationFixesItsData() {
		merchant(3, 4, 0);
		Activity fix = enterMerchantArea();
		assertTrue(String.valueOf(fix), fix instanceof CommercialDataModificationActivity);
	}

	@Test
	public void deletedOrganisationIsRefused() {
		merchant(0, 0, 0);
		Activity none = enterMerchantArea();
		assertEquals(null, none);
		assertEquals("您的广告商已删除", AppDriver.latestToast());
	}
}
