package net.dalsatec;

import android.app.Activity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): brings up the backend replacement (and prosody, the chat server, when installed) and
 * runs the app from its launcher activity, as Android would, printing each screen's activity and texts and
 * saving a PNG of it under target/screens/. It clicks nothing. Not a test: run it with
 * `mvn -q test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() {
		String chat = AppDriver.startChatServer("target/prosody");
		AppDriver driver = new AppDriver();
		try {
			System.out.println("backend replacement at " + System.getProperty("dalsatec.server"));
			System.out.println(chat != null ? "chat server (prosody) at " + chat : "prosody is not installed: no chat server");
			Activity activity = driver.launch();
			while (activity != null) {
				driver.run(300);
				File png = driver.photograph(activity);
				System.out.println("== " + activity.getClass().getName() + "  (" + png + ")");
				for (String text : AppDriver.texts(activity)) {
					System.out.println("   " + text);
				}
				if (AppDriver.latestToast() != null) {
					System.out.println("   toast: " + AppDriver.latestToast());
				}
				activity = driver.follow(8000);
			}
		} finally {
			driver.stop();
			if (chat != null) {
				AppDriver.stopChatServer("target/prosody");
			}
		}
	}
}
