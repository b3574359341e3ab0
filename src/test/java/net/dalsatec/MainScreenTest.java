/*
 * Checks the main screen after login: switching between its four tabs, the home page's nickname,
 * coins and banner pager, the account page and the local copy of adverts. mainScreenOf logs a
 * fresh user in with the shared password and gives the home page a second to load. serverAdverts
 * replaces the server's system adverts before login, so the app loads only those. Each test uses
 * its own phone number and its own AppDriver, stopped after the test.
 */
package net.dalsatec;

import static net.dalsatec.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.List;

import net.dalsatec.activity.MainActivity;
import net.dalsatec.activity.WebActivity;
import net.dalsatec.server.Advert;
import net.dalsatec.server.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AdvertDao;

/** The main screen, its four tabs, the home page and the account page. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	private AppDriver driver;

	@Before
	public void setUp() {
		driver = new AppDriver();
	}

	@After
	public void tearDown() {
		driver.stop();
	}

	private Activity mainScreenOf(User user) {
		// The password must match the one each test gives newUser.
		Activity main = driver.logInToMain(user.userTelephone, "pw1234");
		assertTrue(String.valueOf(main), main instanceof MainActivity);
		driver.run(1000);
		return main;
	}

	/** The server's system adverts become just these, each with a banner picture. */
	private List<Advert> serverAdverts(String... titles) {
		// The list returned is the store's live list, so clearing and filling it changes what the
		// server answers.
		List<Advert> adverts = driver.server.store().list("adverts");
		adverts.clear();
		for (String title : titles) {
			Advert a = new Advert();
			// Each advert gets a fresh id from the store's counter and a banner image URL.
			a.adId = driver.server.store().nextId("advert");
			a.adTitle = title;
			a.adStatus = 1;
			a.cityName = "";
			a.adEndimgurl = "http://img.mall.example/advertisingAction/img.do?color=2E86DE&w=640&h=300";
			adverts.add(a);
		}
		return adverts;
	}

	// ---- jobs

	@Test
	public void fourTabsSwitch() {
		Activity main = mainScreenOf(driver.newUser("13900000011", "pw1234", true));
		ViewPager pager = (ViewPager) main.findViewById(R.id.view_pager);
		// The pager starts on page 0, the home page.
		assertEquals(0, pager.getCurrentItem());
		// The buttons are ordered 2, 3, 4, 1, so click i moves to page i + 1 and the last click
		// wraps back to page 0.
		int[] tabs = { R.id.tab_button2, R.id.tab_button3, R.id.tab_button4, R.id.tab_button1 };
		for (int i = 0; i < tabs.length; i++) {
			main.findViewById(tabs[i]).performClick();
			driver.run(300);
			// For i = 3 this gives (3 + 1) % 4 = 0, the home page again.
			int page = (i + 1) % 4;
			assertEquals(page, pager.getCurrentItem());
			for (int t = 0; t < 4; t++) {
				// tabs[(t + 3) % 4] is page t's button: t = 0 gives tab_button1, t = 1 gives
				// tab_button2, so only the current page's button may be checked.
				assertEquals(t == page, ((RadioButton) main.findViewById(tabs[(t + 3) % 4])).isChecked());
			}
		}
		// Each page's key view exists once every tab has been visited.
		assertNotNull(main.findViewById(R.id.btnMerchantManage));
		assertNotNull(main.findViewById(R.id.lv_api));
		assertNotNull(main.findViewById(R.id.user_center_grid_menu));
	}

	@Test
	public void homeShowsNicknameCoinsAndTheServersAdvertsAsBanners() {
		User user = driver.newUser("13900000012", "pw1234", true);
		// Set before login, so the home page shows this value.
		user.userScores = 120;
		serverAdverts("夏日饮品节", "家电换新");
		Activity main = mainScreenOf(user);
		assertEquals(user.userNickname, text(main, R.id.tvNickname));
		assertEquals("120金币", text(main, R.id.tvScores));
		ViewPager banners = (ViewPager) main.findViewById(R.id.vpBanner);
		// Two server adverts plus the two built-in banners; await keeps running until the adapter
		// reaches that count.
		driver.await(() -> banners.getAdapter().getCount() == 2 + 2);
		assertEquals(2 + 2, banners.getAdapter().getCount());
	}

	@Test
	public void accountPageShowsTheUsersData() {
		User user = driver.newUser("13900000013", "pw1234", true);
		user.userRank = 3;
		user.userExperience = 40;
		Activity main = mainScreenOf(user);
		main.findViewById(R.id.tab_button4).performClick();
		driver.run(300);
		assertEquals(user.userNickname, text(main, R.id.user_center_nickname));
		assertEquals("13900000013", text(main, R.id.user_center_telephone));
		assertEquals("等级：3", text(main, R.id.user_center_rank));
	}

	// ---- the rules these rest on

	@Test
	public void anEmptyNicknameShowsTheDefaults() {
		User user = driver.newUser("13900000014", "pw1234", true);
		// With no nickname, the home page and the account page each show their own default string.
		user.userNickname = null;
		Activity main = mainScreenOf(user);
		assertEquals(main.getString(R.string.NotLoggedIn), text(main, R.id.tvNickname));
		assertEquals(main.getString(R.string.member_center_default_nickname), text(main, R.id.user_center_nickname));
	}

	@Test
	public void withoutAdvertsTheTwoBuiltInBannersStay() {
		// With no titles the server's advert list is left empty.
		serverAdverts();
		Activity main = mainScreenOf(driver.newUser("13900000015", "pw1234", true));
		ViewPager banners = (ViewPager) main.findViewById(R.id.vpBanner);
		assertEquals(2, banners.getAdapter().getCount());
		// Looks up the banner view with id 1 inside the pager.
		banners.findViewById(1).performClick(); // the first built-in banner opens its event page
		Activity event = driver.follow(1000);
		assertTrue(String.valueOf(event), event instanceof WebActivity);
		assertTrue(event.getIntent().getStringExtra("url").endsWith("/hd/index.html"));
	}

	@Test
	public void theDailyRefreshStoresTheServersAdvertsLocally() {
		serverAdverts("夏日饮品节", "家电换新", "新店开业");
		Activity main = mainScreenOf(driver.newUser("13900000016", "pw1234", true));
		// Reads the app's local advert table, which must hold the three server adverts after the
		// refresh run at login.
		assertEquals(3, new AdvertDao(main).getAdverts().size());
	}

	@Test
	public void backKeepsTheMainScreen() {
		Activity main = mainScreenOf(driver.newUser("13900000017", "pw1234", true));
		// Back is handled without finishing the main screen.
		main.onBackPressed();
		assertFalse(main.isFinishing());
	}
}
