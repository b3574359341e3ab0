/*
 * Drives the app's account flows end to end through AppDriver under Robolectric. Each test gets a
 * fresh driver and may seed a user on the server with newUser. It then moves between screens by
 * clicking views and calling follow, which waits up to the given milliseconds for the next
 * activity and gives null when none opens; the refusal tests rely on that null. Results are
 * checked through the latest toast, the PreferenceStore values the app writes, and, where the
 * backend runs in the same process, the records in driver.server.store().
 */
package net.dalsatec;

import static net.dalsatec.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.EditText;

import net.dalsatec.activity.EditUserinfoActivity;
import net.dalsatec.activity.LoginActivity;
import net.dalsatec.activity.MainActivity;
import net.dalsatec.activity.RegisterActivity;
import net.dalsatec.activity.SplashActivity;
import net.dalsatec.activity.WelcomeActivity;
import net.dalsatec.server.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.PreferenceStore;

/** Register, log in, stay logged in, the welcome pages. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	/**
	 * Recreated before every test and stopped after it, so each test starts its own app run.
	 */
	private AppDriver driver;

	@Before
	public void setUp() {
		driver = new AppDriver();
	}

	@After
	public void tearDown() {
		driver.stop();
	}

	/**
	 * Launches the app and follows the splash for up to 5000 ms; with no stored login the next
	 * screen is the login screen the callers click on.
	 */
	private Activity loginScreen() {
		driver.launch();
		return driver.follow(5000);
	}

	// ---- jobs

	@Test
	public void registerWithTheCodeTheServerSent() {
		Activity login = loginScreen();
		login.findViewById(R.id.register_button).performClick();
		Activity register = driver.follow(2000);
		assertTrue(register instanceof RegisterActivity);
		type(register, R.id.register_phone, "13900000001");
		register.findViewById(R.id.register_send_code).performClick();
		driver.run(1000);
		// Right after a code is requested the send button is disabled, checked after one second of
		// app time.
		assertTrue(!register.findViewById(R.id.register_send_code).isEnabled());
		// the code the user got by SMS
		String code = driver.smsCode("13900000001");
		assertNotNull(code);
		type(register, R.id.register_code, code);
		type(register, R.id.register_password, "secret1");
		register.findViewById(R.id.register_submit).performClick();
		Activity next = driver.follow(3000);
		assertTrue(String.valueOf(next), next instanceof WelcomeActivity);
		assertEquals("恭喜您，注册成功！", AppDriver.latestToast());
		if (driver.server != null) { // run against a backend started alone (README), only the app is seen
			User user = driver.server.store().findUserByPhone("13900000001");
			// The server must hold the typed password, and the app must have stored the new user's
			// numeric id as text under userId.
			assertEquals("secret1", user.userPasswd);
			assertEquals(String.valueOf(user.userId), PreferenceStore.getInstance(next).getString("userId", null));
		}
	}

	@Test
	public void logIn() {
		// The last argument true seeds a user with a complete profile; with false the welcome
		// pages lead to profile editing instead (see
		// afterTheFirstLoginAnIncompleteProfileOpensProfileEditing).
		User user = driver.newUser("13900000002", "pw1234", true);
		Activity next = driver.logIn("13900000002", "pw1234");
		assertTrue(String.valueOf(next), next instanceof WelcomeActivity);
		PreferenceStore prefs = PreferenceStore.getInstance(next);
		// A successful login stores the login flag, the user id as text and the nickname; the
		// auto-login on the next start depends on these values.
		assertTrue(prefs.getBoolean("login", false));
		assertEquals(String.valueOf(user.userId), prefs.getString("userId", null));
		assertEquals(user.userNickname, prefs.getString("userNickname", null));
	}

	@Test
	public void wrongPasswordShowsTheServersMessage() {
		driver.newUser("13900000003", "right1", true);
		Activity login = loginScreen();
		type(login, R.id.phone, "13900000003");
		type(login, R.id.password, "wrong1");
		login.findViewById(R.id.login_button).performClick();
		// null here means no screen followed within 2000 ms: the login screen stays open and only
		// the server's message is shown.
		assertNull(driver.follow(2000));
		assertEquals("密码错误", AppDriver.latestToast());
		assertTrue(!login.isFinishing());
	}

	@Test
	public void shortPhoneIsRefused() {
		Activity login = loginScreen();
		type(login, R.id.phone, "1390000");
		type(login, R.id.password, "pw1234");
		login.findViewById(R.id.login_button).performClick();
		// A seven-digit phone is refused by the app before any request: the toast comes from the
		// app's own string resource, and nothing follows.
		assertEquals(login.getString(R.string.toast_phone_length), AppDriver.latestToast());
		assertNull(driver.follow(1000));
	}

	@Test
	public void nextStartLogsInWithTheStoredPhoneAndPassword() {
		driver.newUser("13900000004", "pw1234", true);
		// logInToMain leaves the phone and password stored, so the second launch shows the splash,
		// which logs in by itself, opens the main screen and finishes.
		driver.logInToMain("13900000004", "pw1234");
		Activity splash = driver.launch();
		assertTrue(splash instanceof SplashActivity);
		Activity next = driver.follow(5000);
		assertTrue(String.valueOf(next), next instanceof MainActivity);
		assertTrue(splash.isFinishing());
	}

	@Test
	public void welcomePagesAfterTheFirstLogin() {
		driver.newUser("13900000005", "pw1234", true);
		Activity welcome = driver.logIn("13900000005", "pw1234");
		ViewPager pages = (ViewPager) welcome.findViewById(R.id.view_pager);
		// Four welcome pages; the label is read on the last one, index 3, after 300 ms for the
		// page change.
		assertEquals(4, pages.getAdapter().getCount());
		pages.setCurrentItem(3);
		driver.run(300);
		Button enter = (Button) welcome.findViewById(R.id.btn_enter_chat);
		assertEquals("开启星语", enter.getText().toString());
		// btn_start is what leaves the pages; afterwards firstLogin is false, so later logins skip
		// the welcome pages.
		welcome.findViewById(R.id.btn_start).performClick();
		assertTrue(driver.follow(3000) instanceof MainActivity);
		assertTrue(!PreferenceStore.getInstance(welcome).getBoolean("firstLogin", true));
	}

	@Test
	public void forgottenPasswordIsSetOnTheServer() {
		driver.newUser("13900000009", "old123", true);
		Activity login = loginScreen();
		login.findViewById(R.id.forget_password_button).performClick();
		Activity register = driver.follow(2000);
		assertTrue(String.valueOf(register), register instanceof RegisterActivity);
		type(register, R.id.register_phone, "13900000009");
		// The reset reuses the register screen; setPassword completes and submits the form, and on
		// success the app returns to the login screen.
		driver.setPassword(register, "new123");
		login = driver.follow(3000);
		assertTrue(String.valueOf(login), login instanceof LoginActivity);
		assertEquals("密码修改成功！", AppDriver.latestToast());
		// The old password must now be refused by the server and the new one accepted.
		type(login, R.id.password, "old123");
		login.findViewById(R.id.login_button).performClick();
		assertNull(driver.follow(2000));
		assertEquals("密码错误", AppDriver.latestToast());
		type(login, R.id.password, "new123");
		login.findViewById(R.id.login_button).performClick();
		assertTrue(driver.follow(3000) instanceof WelcomeActivity);
	}

	// ---- the rules these rest on

	@Test
	public void afterTheFirstLoginAnIncompleteProfileOpensProfileEditing() {
		// false: the profile is incomplete, so the last welcome page offers profile editing.
		driver.newUser("13900000006", "pw1234", false);
		Activity welcome = driver.logIn("13900000006", "pw1234");
		((ViewPager) welcome.findViewById(R.id.view_pager)).setCurrentItem(3);
		driver.run(300);
		assertEquals("完善资料", ((Button) welcome.findViewById(R.id.btn_enter_chat)).getText().toString());
		// Clearing both flags makes the next logIn skip the welcome pages and start from the login
		// screen; with the profile still incomplete it then lands on profile editing.
		PreferenceStore.getInstance(welcome).putBoolean("firstLogin", false);
		PreferenceStore.getInstance(welcome).putBoolean("login", false);
		Activity next = driver.logIn("13900000006", "pw1234");
		assertTrue(String.valueOf(next), next instanceof EditUserinfoActivity);
	}

	@Test
	public void autoLoginThatFailsShowsTheMessageAndTheLoginScreen() {
		driver.newUser("13900000007", "pw1234", true);
		driver.logInToMain("13900000007", "pw1234");
		// Changing the password on the server makes the stored credentials wrong, so the splash's
		// automatic login gets the server's refusal and falls back to the login screen.
		driver.server.store().findUserByPhone("13900000007").userPasswd = "changed";
		driver.launch();
		Activity next = driver.follow(5000);
		assertTrue(String.valueOf(next), next instanceof LoginActivity);
		assertEquals("密码错误", AppDriver.latestToast());
	}

	@Test
	public void registerChecksTheCodeAndThePhone() {
		driver.newUser("13900000008", "pw1234", true);
		Activity login = loginScreen();
		login.findViewById(R.id.register_button).performClick();
		Activity register = driver.follow(2000);
		// A six-digit phone fails the app's own check before any code is sent.
		type(register, R.id.register_phone, "139000");
		register.findViewById(R.id.register_send_code).performClick();
		assertEquals(register.getString(R.string.error_error_phone), AppDriver.latestToast());

		// a phone already registered: the server checks the code, then refuses the phone
		type(register, R.id.register_phone, "13900000008");
		register.findViewById(R.id.register_send_code).performClick();
		driver.run(1000);
		type(register, R.id.register_code, "000000x");
		type(register, R.id.register_password, "pw1234");
		register.findViewById(R.id.register_submit).performClick();
		driver.run(1000);
		assertEquals("验证码错误或失效，请重新获取！", AppDriver.latestToast());
		// The code the server stored for this phone; with it the request passes the code check and
		// reaches the already-registered refusal.
		type(register, R.id.register_code, driver.server.store().telCodes.get("13900000008"));
		register.findViewById(R.id.register_submit).performClick();
		assertNull(driver.follow(2000));
		assertEquals("该手机号已注册", AppDriver.latestToast());
	}

	@Test
	public void passwordResetForAnUnknownPhoneShowsTheServersMessage() {
		Activity login = loginScreen();
		login.findViewById(R.id.forget_password_button).performClick();
		Activity register = driver.follow(2000);
		type(register, R.id.register_phone, "13900000010");
		// An unregistered phone: the server refuses, no screen follows and the reset screen stays
		// open.
		driver.setPassword(register, "new123");
		assertNull(driver.follow(2000));
		assertEquals("该手机号尚未注册", AppDriver.latestToast());
		assertTrue(!register.isFinishing());
	}
}
