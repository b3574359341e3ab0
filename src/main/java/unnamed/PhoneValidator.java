/*
 * Checks phone strings with two precompiled anchored patterns; both methods return false for null
 * instead of throwing.
 */
package unnamed;

import java.util.regex.Pattern;

/**
 * 电话号码格式检查
 */
public class PhoneValidator {
	/**
	 * Matches 1, then a digit from 3 to 9, then nine more digits. For example, 13812345678 passes
	 * and 12812345678 fails.
	 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
	// 固定电话：区号-号码（区号可省），或 400/800 热线
	private static final Pattern LANDLINE = Pattern.compile("^((0\\d{2,3}-?)?\\d{7,8}|[48]00-?\\d{3}-?\\d{4})$");

	/**
	 * 手机号码：1 开头的 11 位数字
	 */
	public static boolean isValid(String phone) {
		return phone != null && MOBILE.matcher(phone).matches();
	}

	/**
	 * 联系电话：手机号码或固定电话
	 */
	public static boolean isPhoneNumber(String phone) {
		return isValid(phone) || (phone != null && LANDLINE.matcher(phone).matches());
	}
}
