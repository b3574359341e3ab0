package net.dalsatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import net.dalsatec.activity.CoinsActivity;
import net.dalsatec.activity.GetMoneyActivity;
import net.dalsatec.activity.GetMoneyfragmentActivity;
import net.dalsatec.entity.DalsaTecAdvert;
import net.dalsatec.entity.MenuItem;
import net.dalsatec.server.Advert;
import net.dalsatec.server.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AdvertDao;

/** Issue 7: coins from adverts, publishing and managing adverts, the task centre. */
@RunWith(RobolectricTestRunner.class)
public class AdvertsTest {
	private AppDriver driver;
	private User user;
	private Activity main;

	@Before
	public void setUp() {
		driver = new AppDriver();
		user = driver.newUser("13800000071", "secret7", true);
		main = driver.logInToMain("13800000071", "secret7");
		driver.run(500);
	}

	@After
	public void tearDown() {
		driver.stop();
	}

	/** Taps the home menu entry with this id. */
	private Activity openMenu(int itemId) {
		AdapterView<?> grid = (AdapterView<?>) main.findViewById(R.id.menu_grid);
		for (int i = 0; i < grid.getCount(); i++) {
			if (((MenuItem) grid.getItemAtPosition(i)).getId() == itemId) {
				grid.performItemClick(grid.getChildAt(i), i, i);
				return driver.follow(3000);
			}
		}
		throw new AssertionError("no menu item " + itemId);
	}

	private static int rows(ListView list) {
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Taps row i of a list. */
	private static void tapRow(ListView list, int i) {
		int p = i + list.getHeaderViewsCount();
		list.performItemClick(list.getChildAt(p), p, p);
	}

	/** The first view under root showing exactly this text. */
	private static View viewWithText(View root, String text) {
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

	/** A system advert of the server, recorded on the phone as a call advert would be (IncomingCallAdManager). */
	private Advert recordCallAdvert(int index, int type) {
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

	// ---- jobs

	@Test
	public void claimCoinsFromACallAdvert() {
		recordCallAdvert(0, 1);
		Activity getMoney = openMenu(1);
		assertTrue(String.valueOf(getMoney), getMoney instanceof GetMoneyActivity);
		driver.run(500);
		ListView list = (ListView) getMoney.findViewById(R.id.exchange_exhibition);
		assertEquals(1, rows(list));
		tapRow(list, 0);
		Activity detail = driver.follow(2000);
		assertTrue(String.valueOf(detail), detail instanceof GetMoneyfragmentActivity);
		driver.run(500);
		View score = detail.findViewById(R.id.score_button);
		assertTrue(score.isShown());
		score.performClick();
		assertTrue(driver.follow(3000) instanceof CoinsActivity);
		assertEquals(10f, user.userScores, 0.01);
		driver.run(1000);
		assertEquals(0, rows(list));
		assertEquals(0, new AdvertDao(RuntimeEnvironment.getApplication()).getScores().size());
	}
}
