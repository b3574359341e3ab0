/*
 * Hides the coins web screen's progress indicator once a page reports 100 percent, then passes the
 * progress on to the base class. WebCoinsWebViewClient shows the indicator when a link starts
 * loading.
 */
package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import net.dalsatec.activity.WebCoinsActivity;

public class WebCoinsChromeClient extends WebChromeClient{
	final WebCoinsActivity activity;
	private WebCoinsChromeClient(WebCoinsActivity activity){
		this.activity = activity;
	}
	
	public WebCoinsChromeClient(WebCoinsActivity activity, WebCoinsChromeClient other){
		this(activity);
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (newProgress == 100) {
			WebCoinsActivity.hideProgress(activity);
		}
		super.onProgressChanged(view, newProgress);
	}
}
