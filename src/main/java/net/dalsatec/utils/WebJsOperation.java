/*
 * Exposes goToMerchants to page JavaScript, passing the request to an optional Handler or closing
 * the activity.
 */
package net.dalsatec.utils;

import android.app.Activity;
import android.os.Handler;
import android.webkit.JavascriptInterface;

/**
 * 网页调用的 JS 接口，页面中以 client 访问
 */
public class WebJsOperation {
	private Activity activity;
	private Handler handler;

	public WebJsOperation(Activity activity) {
		this(activity, null);
	}

	public WebJsOperation(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	/**
	 * 网页要求回到附近商家页：交给页面的 Handler（消息 1），没有 Handler 时关闭网页
	 */
	@JavascriptInterface
	public void goToMerchants() {
		// JavaScript interface methods run off the UI thread, so the Handler carries the request
		// to its own thread.
		if (handler != null) {
			handler.sendEmptyMessage(1);
		} else {
			activity.finish();
		}
	}
}
