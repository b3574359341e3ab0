/*
 * On an item click, sends a reward request for the task through PublishTask with the list screen's
 * action handler. The server path depends on the task type: type 1 and type 2 each post to their
 * own endpoint, and any other type sends nothing.
 */
package unnamed;

import android.view.View;

import net.dalsatec.activity.TaskListActivity;
import net.dalsatec.entity.DalsaTecPublishTask;

/**
 * 点击后按任务类型提交领取奖励请求
 */
public class TaskItemClickListener implements View.OnClickListener{

	final TaskListActivity activity;
	DalsaTecPublishTask task;
	
	public TaskItemClickListener(TaskListActivity activity, DalsaTecPublishTask task) {
		this.activity = activity;
		this.task = new DalsaTecPublishTask();
		this.task = task;
	}
	
	@Override
	public void onClick(View view) {
		if(task.getTaskType1() == 1){
			new PublishTask(activity, task, TaskListActivity.getActionHandler(activity)).execute("http://www.app-server.example/userScoresAction/userTaskScoresAddSystem.do");
		}else if(task.getTaskType1() == 2){
			new PublishTask(activity, task, TaskListActivity.getActionHandler(activity)).execute("http://www.app-server.example/userScoresAction/userTaskScoresAddNew.do");
		}
	}
}
