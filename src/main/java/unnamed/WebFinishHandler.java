/*
 * Closes the web screen on code 1, first moving the main screen's pager to page index 2 when the
 * static MainActivity.instance is not null. Code 2 and any other code do nothing; returning false
 * lets the Handler's own handleMessage run.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import net.dalsatec.activity.MainActivity;
import net.dalsatec.activity.WebActivity;

public class WebFinishHandler implements Handler.Callback {

	final WebActivity activity;
	
	public WebFinishHandler(WebActivity webActivity) {
		this.activity = webActivity;
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (MainActivity.instance != null)
				MainActivity.instance.viewPager.setCurrentItem(2);
			activity.finish();
			break;
		case 2:
			break;
		}
		return false;
	}

}
