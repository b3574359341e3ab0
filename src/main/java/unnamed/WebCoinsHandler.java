/*
 * Handles the score result on the coins web page. Code 1 hides the score button and opens the
 * coins screen; any other code only hides the button. Returning false lets the owning Handler's
 * own handleMessage run too.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import net.dalsatec.activity.CoinsActivity;
import net.dalsatec.activity.WebCoinsActivity;

public class WebCoinsHandler implements Handler.Callback {

	final WebCoinsActivity activity;

	public WebCoinsHandler(WebCoinsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			WebCoinsActivity.getScoreButton(activity).setVisibility(View.GONE);
			Intent intent = new Intent(activity, CoinsActivity.class);
			activity.startActivity(intent);
			break;
		default:
			WebCoinsActivity.getScoreButton(activity).setVisibility(View.GONE);
			break;
		}
		return false;
	}
}
