/*
 * Returns the body of the newest message in the sent-SMS store, by date descending. A null or
 * empty cursor, or any exception, gives an empty string.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * 读取手机短信
 */
public class SmsReader {

	/**
	 * 最近一条已发送短信的内容；读不到时为空串
	 */
	public String readSmsFromPhone(Context context) {
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(Uri.parse("content://sms/sent"), new String[] { "body" }, null,
					null, "date desc");
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return "";
	}
}
