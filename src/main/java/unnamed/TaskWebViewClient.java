/*
 * Keeps clicked links in the task screen's WebView: each URL is loaded in place and the progress
 * indicator is shown. Returning true stops the system from handling the link; TaskWebChromeClient
 * hides the indicator at 100 percent.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.dalsatec.activity.TaskActivity;

/**
 * 任务内容URL跟踪
 */
public class TaskWebViewClient extends WebViewClient{
	final TaskActivity activity;
	private TaskWebViewClient(TaskActivity activity){
		this.activity = activity;
	}
	
	public TaskWebViewClient(TaskActivity activity, TaskWebViewClient other){
		this(activity);
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view,String url)
	{
		view.loadUrl(url);
		TaskActivity.showProgress(activity);
		return true;
	}
}
