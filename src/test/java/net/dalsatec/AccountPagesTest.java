package net.dalsatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.GridView;
import android.widget.ListAdapter;

import net.dalsatec.activity.SettingActivity;
import net.dalsatec.entity.MenuItem;
import net.dalsatec.server.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 5: account pages — update, profile, settings, feedback, help, about, invite, web pages. */
@RunWith(RobolectricTestRunner.class)
public class AccountPagesTest {
	private static final String PHONE = "13800138005";
	private AppDriver driver;
	private User user;
	private Activity main;

	@Before
	public void setUp() {
		driver = new AppDriver();
		user = driver.newUser(PHONE, "123456", true);
		main = driver.logInToMain(PHONE, "123456");
	}

	@After
	public void tearDown() {
		driver.stop();
	}

	/** Opens an item of the account page's menu (the fourth tab) and the screen it starts. */
	private Activity openAccountMenu(int itemId) {
		main.findViewById(R.id.tab_button4).performClick();
		driver.run(300);
		GridView grid = (GridView) main.findViewById(R.id.user_center_grid_menu);
		ListAdapter adapter = grid.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (((MenuItem) adapter.getItem(i)).getId() == itemId) {
				grid.performItemClick(null, i, i);
				return driver.follow(3000);
			}
		}
		throw new AssertionError("no menu item " + itemId);
	}

	@Test
	public void settingsOpens() {
		System.out.println("MAIN " + main);
		Activity settings = openAccountMenu(6);
		System.out.println("SETTINGS " + settings + " " + AppDriver.texts(settings));
		assertTrue(String.valueOf(settings), settings instanceof SettingActivity);
	}
}
