/*
 * Handles list-screen results. Code 1 opens the coins screen and removes the task carried in
 * msg.obj from the list adapter. Code 3, sent after grabbing or claiming a task, reloads the list
 * by calling loadTasks with true; other codes are ignored.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import net.dalsatec.activity.CoinsActivity;
import net.dalsatec.activity.TaskListActivity;
import net.dalsatec.entity.DalsaTecPublishTask;

/**
 * TaskListActivity handler
 */
public class TaskListCoinsHandler extends Handler{
	final TaskListActivity activity;
	public TaskListCoinsHandler(TaskListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			DalsaTecPublishTask task = (DalsaTecPublishTask) msg.obj;
			Intent intent = new Intent(activity, CoinsActivity.class);
			activity.startActivity(intent);
			// The adapter must already exist here, or this call throws.
			TaskListActivity.getTaskAdapter(activity).removeTask(task);
			break;
		case 3: //抢/领取任务回馈
			TaskListActivity.loadTasks(activity, true);
			break;
		}
	}
}
