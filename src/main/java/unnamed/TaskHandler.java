/*
 * Handles the reward submit result for a task screen. Code 1 opens the coins screen, hides the
 * submit button and marks the task as no longer doable, so TaskWebChromeClient keeps the button
 * hidden on later page loads. Code 2 re-enables the button for another try.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import net.dalsatec.activity.CoinsActivity;
import net.dalsatec.activity.TaskActivity;

/**
 * 任务提交结果处理
 */
public class TaskHandler extends Handler{

	final TaskActivity activity;
	
	public TaskHandler(TaskActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: 
			Intent intent = new Intent(activity, CoinsActivity.class);
			activity.startActivity(intent);
			TaskActivity.getSubmitButton(activity).setVisibility(View.GONE);
			TaskActivity.getTask(activity).setCanDoTask(false);
			break;
		case 2:
			TaskActivity.getSubmitButton(activity).setEnabled(true);
			break;
		}
	}
}
