/*
 * Null-or-empty check; a string of spaces counts as non-empty.
 */
package unnamed;

/**
 * 字符串工具
 */
public class StringUtils {

	/**
	 * null 或空串
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
