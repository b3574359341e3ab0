/*
 * On click, starts a PublishTask for the bound task using the adapter's activity and handler. It
 * picks one of two request endpoints by the task's first type value. Any type other than 1 or 2
 * does nothing.
 */
package unnamed;

import android.view.View;

import net.dalsatec.entity.DalsaTecPublishTask;

class TaskActionClickListener implements View.OnClickListener {

	final TaskListAdapter adapter;

	DalsaTecPublishTask task;
	
	public TaskActionClickListener(TaskListAdapter adapter, DalsaTecPublishTask task) {
		this.adapter = adapter;
		this.task = new DalsaTecPublishTask();
		this.task = task;
	}

	@Override
	public void onClick(View v) {
		if (task.getTaskType1() == 1) {
			new PublishTask(adapter.activity, task, adapter.handler).execute("http://www.shop.example/userScoresAction/userTaskScoresAddSystem.do");
		} else if (task.getTaskType1() == 2) {
			new PublishTask(adapter.activity, task, adapter.handler).execute("http://www.shop.example/userScoresAction/userTaskScoresAddNew.do");
		}
	}
}
