/*
 * Camera auto-focus callback that forwards a result to a Handler once: after setHandler, the next
 * callback posts the stored message id with the success flag, delayed 1.5 seconds, then drops the
 * handler so later callbacks only log.
 */
package unnamed;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class AutoFocusHandler implements Camera.AutoFocusCallback {
	private Handler handler;
	private int messageId;

	private static final String TAG = AutoFocusHandler.class.getSimpleName();

	void setHandler(Handler handler, int message) {
		this.handler = handler;
		this.messageId = message;
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		if (handler != null) {
			Message message = handler.obtainMessage(messageId, success);
			handler.sendMessageDelayed(message, 1500);
			handler = null;
		} else {
			Log.d(TAG, "Got auto-focus callback, but no handler for it");
		}
	}
}
