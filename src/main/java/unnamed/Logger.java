/*
 * Forwards to android.util.Log: log writes at INFO level, debug at DEBUG level.
 */
package unnamed;

import android.util.Log;

/**
 * 日志输出
 */
public class Logger {

	public static void log(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}
}
