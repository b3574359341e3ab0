/*
 * Finishes page loading on the task screen. At 100 percent it hides the progress indicator, then
 * shows the submit button only while a task exists and can still be done, hiding it otherwise.
 * Because TaskHandler marks a submitted task as not doable, its button stays hidden after later
 * navigation.
 */
package unnamed;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import net.dalsatec.activity.TaskActivity;

public class TaskWebChromeClient extends WebChromeClient{
	final TaskActivity activity;
	private TaskWebChromeClient(TaskActivity activity){
		this.activity = activity;
	}
	
	public TaskWebChromeClient(TaskActivity activity, TaskWebChromeClient other){
		this(activity);
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (newProgress == 100) {
			TaskActivity.hideProgress(activity);
			//还在可做状态就显示提交按钮
			if(TaskActivity.getTask(activity) != null && TaskActivity.getTask(activity).isCanDoTask()){
				TaskActivity.getSubmitButton(activity).setVisibility(View.VISIBLE);
			}else{
				TaskActivity.getSubmitButton(activity).setVisibility(View.GONE);
			}
		}
		super.onProgressChanged(view, newProgress);
	}
}
