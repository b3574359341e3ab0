/*
 * Handles links in the coins web screen. A tel: link opens the phone dialer with that number
 * through ACTION_DIAL; any other URL loads in the same WebView with the progress indicator shown.
 * Returning true stops the system from handling the link.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.dalsatec.activity.WebCoinsActivity;

/**
 * 内容URL跟踪
 */
public class WebCoinsWebViewClient extends WebViewClient{
	final WebCoinsActivity activity;
	private WebCoinsWebViewClient(WebCoinsActivity activity){
		this.activity = activity;
	}
	
	public WebCoinsWebViewClient(WebCoinsActivity activity, WebCoinsWebViewClient other){
		this(activity);
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view,String url)
	{
		if (url.startsWith("tel:")) {
			Uri uri = Uri.parse(url);  
			Intent intent = new Intent(Intent.ACTION_DIAL, uri);  
			activity.startActivity(intent);
		}else{
			view.loadUrl(url);
			WebCoinsActivity.showProgress(activity);
		}
		
		return true;
	}
	
	@Override
	public void onReceivedError(WebView view, int errorCode,
		String description, String failingUrl) {
		// On a load error the page body is replaced through JavaScript with a fixed "page
		// temporarily unavailable" text; no URL or error detail goes into the script.
		view.loadUrl("javascript:document.body.innerHTML=\"" + "抱歉，此网页暂时无法访问" + "\"");
	}
}
