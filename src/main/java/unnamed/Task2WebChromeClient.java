/*
 * Hides the second task screen's progress indicator once a page reports 100 percent, then passes
 * the progress on to the base class. It works with Task2WebViewClient, which shows the indicator
 * each time a link starts loading.
 */
package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import net.dalsatec.activity.TaskActivity2;

public class Task2WebChromeClient extends WebChromeClient{
	final TaskActivity2 activity;
	private Task2WebChromeClient(TaskActivity2 activity){
		this.activity = activity;
	}
	
	public Task2WebChromeClient(TaskActivity2 activity, Task2WebChromeClient other){
		this(activity);
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (newProgress == 100) {
			TaskActivity2.hideProgress(activity);
		}
		super.onProgressChanged(view, newProgress);
	}
}
