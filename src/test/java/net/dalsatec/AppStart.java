package net.dalsatec;

import android.app.Activity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): brings up the backend replacement and runs the app from its launcher activity, as
 * Android would, printing each screen's activity and texts and saving a PNG of it under target/screens/.
 * It clicks nothing. Not a test: run it with `mvn -q test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() {
		AppDriver driver = new AppDriver();
		try {
			System.out.println("backend replacement at " + driver.server.base());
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
		}
	}
}
