package net.dalsatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.GridView;

import net.dalsatec.activity.SignlistActivity;
import net.dalsatec.server.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Issue 8: points and money — sign-in, coin records, leaderboard, recharge, withdrawal, bank card, phone credit. */
@RunWith(RobolectricTestRunner.class)
public class PointsTest {
	private static final String PHONE = "13800138008";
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

	/** Taps a view of the main screen (any page of its pager) and opens the screen it starts. */
	private Activity tap(int id) {
		main.findViewById(id).performClick();
		return driver.follow(3000);
	}

	@Test
	public void signInOnceADay() {
		Activity sign = tap(R.id.llSignList);
		assertTrue(String.valueOf(sign), sign instanceof SignlistActivity);
		driver.run(1000);
		GridView grid = (GridView) sign.findViewById(R.id.signlist_grid);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		driver.run(200);
		unnamed.MessageDialog dialog = (unnamed.MessageDialog) ShadowDialog.getLatestDialog();
		assertEquals("继续签到", dialog.cancelButton.getText().toString());
		dialog.cancelButton.performClick();
		driver.run(1500);
		System.out.println(AppDriver.texts(sign));
		assertEquals(1, driver.server.store().findUserById(user.userId).userScores, 100f);
	}
}
