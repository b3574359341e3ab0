/*
 * Keeps clicked links in the same WebView: each URL is loaded in place and the progress indicator
 * is shown. Returning true stops the system from handling the link; the chrome client hides the
 * indicator at 100 percent.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.dalsatec.activity.TaskActivity2;

/**
 * 任务内容URL跟踪
 */
public class Task2WebViewClient extends WebViewClient{
	final TaskActivity2 activity;
	private Task2WebViewClient(TaskActivity2 activity){
		this.activity = activity;
	}
	
	public Task2WebViewClient(TaskActivity2 activity, Task2WebViewClient other){
		this(activity);
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view,String url)
	{
		view.loadUrl(url);
		TaskActivity2.showProgress(activity);
		return true;
	}
}
