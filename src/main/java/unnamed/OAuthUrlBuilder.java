/*
 * Builds the lottery page link by appending the saved user id, the saved telephone and the given
 * server time as URL-encoded query parameters.
 */
package unnamed;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 彩票页地址：用服务器时间和当前用户拼出登录链接
 */
public class OAuthUrlBuilder {

	/**
	 * Each value is UTF-8 URL-encoded so characters such as & or spaces cannot split the query. A
	 * missing user id becomes "0" and a missing phone gives an empty telephone parameter.
	 */
	public static String buildOAuthUrl(Context context, String serverTime) throws UnsupportedEncodingException {
		PreferenceStore prefs = PreferenceStore.getInstance(context);
		return "http://www.lottery.example/lotteryTicketsAction/index.do?userId="
				+ URLEncoder.encode(prefs.getString("userId", "0"), "UTF-8")
				+ "&telephone=" + URLEncoder.encode(prefs.getString("userTelephone", ""), "UTF-8")
				+ "&timestamp=" + URLEncoder.encode(serverTime, "UTF-8");
	}
}
