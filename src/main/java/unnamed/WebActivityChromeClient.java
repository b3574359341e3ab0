/*
 * Hides the web screen's progress indicator once a page reports 100 percent, then passes the
 * progress on to the base class. WebActivityWebViewClient shows the indicator when a link starts
 * loading.
 */
package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import net.dalsatec.activity.WebActivity;

public class WebActivityChromeClient extends WebChromeClient{
	final WebActivity activity;
	private WebActivityChromeClient(WebActivity activity){
		this.activity = activity;
	}
	
	public WebActivityChromeClient(WebActivity activity, WebActivityChromeClient other){
		this(activity);
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (newProgress == 100) {
			WebActivity.hideProgress(activity);
		}
		super.onProgressChanged(view, newProgress);
	}
}
