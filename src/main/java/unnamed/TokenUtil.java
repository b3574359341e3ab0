/*
 * Builds the desString token: current epoch milliseconds written in base 36.
 */
package unnamed;

/**
 * 请求参数 desString：由当前时间生成的令牌（只含字母和数字，可直接拼入 URL）
 */
public class TokenUtil {
	public static String encodeTimestampToken() {
		return Long.toString(System.currentTimeMillis(), 36);
	}
}
