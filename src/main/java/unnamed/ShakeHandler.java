/*
 * Shows the result of a shake: every message reveals the go-main button, and whats 1 and 2 show
 * the text payload along with a random image and a sound.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import net.dalsatec.activity.CoinsActivity;
import net.dalsatec.activity.ShakeActivity;

/**
 * 摇一摇结果
 * 	 
 */
public class ShakeHandler extends Handler {
	final ShakeActivity activity;

	public ShakeHandler(ShakeActivity a) {
		activity = a;
	}

	public void handleMessage(Message msg) {
		ShakeActivity.getGoMainButton(activity).setVisibility(View.VISIBLE);
		switch (msg.what) {
			case 1:// 成功
				// After CoinsActivity starts, case 1 has no break and falls into case 2, so the
				// result text, image and sound are shown as well.
				Intent intent = new Intent(activity.getApplicationContext(), CoinsActivity.class);
				activity.startActivity(intent);
				// 继续显示结果
			case 2:// 失败
				String message = (String) msg.obj;
				ShakeActivity.getResultText(activity).setText(message);
				ShakeActivity.showRandomResultImage(activity);
				SoundEffectActivity.soundEffectThree.play(1, 1, 1, 0, 0, 1);
				break;
		}
	}
}
