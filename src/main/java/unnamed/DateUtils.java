/*
 * Formats the current time with fixed patterns in the Chinese locale. Each call builds its own
 * SimpleDateFormat, so no formatter instance is shared between calls.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间文字
 */
public class DateUtils {

	/**
	 * 当前时间戳，用作文件名，如 20240501123045
	 */
	public static String getTimestamp() {
		return format("yyyyMMddHHmmss");
	}

	/**
	 * 只含数字的当天日期，如 20240501（每天签到一次用）
	 */
	public static String getCompactDate() {
		return format("yyyyMMdd");
	}

	/**
	 * 如 5月1日
	 */
	public static String getChineseMonthDay() {
		return format("M月d日");
	}

	/**
	 * 如 星期三
	 */
	public static String getWeekdayName() {
		// With Locale.CHINA, EEEE gives the full Chinese weekday name.
		return format("EEEE");
	}

	/**
	 * 如 08:05
	 */
	public static String getTimeHourMinute() {
		return format("HH:mm");
	}

	private static String format(String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
	}
}
