// Stand-in for the Alipay SDK's pay call (com.alipay.sdk.app.PayTask, which the app names PayApi);
// the SDK is not available here. A billing stand-in: nothing is charged, and every payment answers
// unpaid (resultStatus 6001, user cancelled) in Alipay's result string format, unless a test has
// set the next answer itself through setNextResult.
package unnamed;

import android.app.Activity;

public class PayApi {
	static final String UNPAID = "resultStatus={6001};memo={用户中途取消};result={}";

	private static String nextResult;

	public PayApi(Activity activity) {
	}

	/**
	 * For tests only: the raw result the next pay() returns, e.g.
	 * "resultStatus={9000};memo={};result={...}". It is used once.
	 */
	public static synchronized void setNextResult(String result) {
		nextResult = result;
	}

	/** Blocks like the SDK call, so run it off the UI thread; returns the raw result string. */
	public String pay(String orderInfo) {
		synchronized (PayApi.class) {
			String result = nextResult != null ? nextResult : UNPAID;
			nextResult = null;
			return result;
		}
	}
}
