/*
 * Checks an ID number of the requested length. A 15-character ID must be all digits. An
 * 18-character ID must be 17 digits plus a check character derived from a weighted sum mod 11.
 */
package unnamed;

/**
 * 身份证号码格式检查
 */
public class IdCardValidator {
	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final String CHECK_CODES = "10X98765432";

	/**
	 * 15 位：全为数字；18 位：前 17 位为数字，末位为校验码（0-9 或 X）
	 */
	public static boolean isValid(String idCard, int length) {
		if (idCard == null || idCard.length() != length) {
			return false;
		}
		if (length == 15) {
			return idCard.matches("\\d{15}");
		}
		if (length != 18 || !idCard.matches("\\d{17}[0-9Xx]")) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
		}
		// The remainder 0–10 indexes CHECK_CODES, so a sum with remainder 2 requires 'X';
		// toUpperCase lets a lowercase x match too.
		return Character.toUpperCase(idCard.charAt(17)) == CHECK_CODES.charAt(sum % 11);
	}
}
