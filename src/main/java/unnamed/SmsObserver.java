/*
 * On each change callback, reads the newest message in the SMS inbox. It finds the first run of 4
 * to 6 digits in that message's body and posts the digits as msg.obj to the same handler the
 * observer was built with.
 */
package unnamed;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 监听短信：收到新短信时取出其中的验证码，作为 msg.obj 发给 handler
 */
public class SmsObserver extends ContentObserver {
	private Activity activity;
	private Handler handler;

	public SmsObserver(Activity activity, Handler handler) {
		// The handler given to super is also the thread onChange is delivered on, and the same
		// handler receives the extracted code.
		super(handler);
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		Cursor cursor = null;
		try {
			cursor = activity.getContentResolver().query(Uri.parse("content://sms/inbox"), new String[] { "body" },
					null, null, "date desc");
			if (cursor != null && cursor.moveToFirst()) {
				// Only the first match is sent. A body of "code 123456, valid 5 min" yields
				// "123456", a 7-digit run "1234567" yields "123456", and a body with no run of at
				// least 4 digits sends nothing.
				Matcher matcher = Pattern.compile("\\d{4,6}").matcher(cursor.getString(0));
				if (matcher.find()) {
					Message msg = handler.obtainMessage();
					msg.obj = matcher.group();
					handler.sendMessage(msg);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
