package net.dalsatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import net.dalsatec.activity.CashopActivity;
import net.dalsatec.server.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import net.dalsatec.entity.MenuItem;

/** Issue 9: the shop, orders, addresses, favourites, merchants and reviews, reached from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
	private AppDriver driver;
	private User user;
	private Activity main;

	@Before
	public void setUp() {
		driver = new AppDriver();
		user = driver.newUser("13800000009", "secret9", true);
		user.userScores = 5000;
		driver.logIn("13800000009", "secret9"); // TEMP until the main screen works
	}

	private Activity open(Class<?> cls) {
		return driver.open(new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), cls));
	}

	@After
	public void tearDown() {
		driver.stop();
	}

	/** Taps the menu entry with this id in the grid (home: menu_grid, account: user_center_grid_menu). */
	private Activity openMenu(int gridId, int itemId) {
		AdapterView<?> grid = (AdapterView<?>) main.findViewById(gridId);
		for (int i = 0; i < grid.getCount(); i++) {
			if (((MenuItem) grid.getItemAtPosition(i)).getId() == itemId) {
				grid.performItemClick(grid.getChildAt(i), i, i);
				return driver.follow(3000);
			}
		}
		throw new AssertionError("no menu item " + itemId);
	}

	/** The first view under root showing exactly this text. */
	static View viewWithText(View root, String text) {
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

	/** Rows of a list, header and footer views left out. */
	static int rows(ListView list) {
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@Test
	public void browseAndSearchTheCoinShop() {
		Activity shop = open(CashopActivity.class);
		assertTrue(String.valueOf(shop), shop instanceof CashopActivity);
		driver.run(1500);
		ListView list = (ListView) shop.findViewById(R.id.listview);
		assertEquals("全部商品", ((TextView) shop.findViewById(R.id.sort_tv)).getText().toString());
		assertEquals(10, rows(list));
		// load more: the footer
		((View) viewWithText(list, "查看更多").getParent()).performClick();
		driver.run(1500);
		assertEquals(20, rows(list));
	}
}
