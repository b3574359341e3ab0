/*
 * Robolectric tests drive the app through an AppDriver that each test creates fresh and stops
 * afterwards: launch starts the app and returns the first activity, and follow waits up to the
 * given milliseconds for the next activity. The tests check that the splash screen hands over to
 * login, and that login rejects an empty phone number.
 */
package net.dalsatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import net.dalsatec.activity.LoginActivity;
import net.dalsatec.activity.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start leads to the login screen, and the login screen checks its input. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	private AppDriver driver;

	@Before
	public void setUp() {
		driver = new AppDriver();
	}

	@After
	public void tearDown() {
		driver.stop();
	}

	@Test
	public void launcherLeadsToLogin() {
		Activity splash = driver.launch();
		assertTrue(splash instanceof SplashActivity);
		// The 5000 ms bound leaves the splash time to hand over.
		Activity next = driver.follow(5000);
		assertTrue(String.valueOf(next), next instanceof LoginActivity);
		assertTrue(splash.isFinishing());
	}

	@Test
	public void emptyPhoneIsRefused() {
		driver.launch();
		Activity login = driver.follow(5000);
		((EditText) login.findViewById(R.id.phone)).setText("");
		login.findViewById(R.id.login_button).performClick();
		assertEquals(login.getString(R.string.toast_phone_input_null), AppDriver.latestToast());
		// A null result from this short wait means no new screen opened, so the refused login
		// keeps the user on this screen.
		assertEquals(null, driver.follow(500));
	}
}
