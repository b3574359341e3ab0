/*
 * Builds and refreshes the task list from handler messages. Code 1 replaces the shared task list
 * with the received tasks, code 2 marks every task whose id matches the clicked one as no longer
 * doable, and code 3 appends a recommended task. After any message, if no adapter exists yet, the
 * list is reordered with finished tasks first and an adapter is made for it. The list view is then
 * given the adapter, the pull-refresh ends and the reload button shows.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import net.dalsatec.activity.TaskListActivity;
import net.dalsatec.entity.DalsaTecPublishTask;
import net.dalsatec.entity.DalsaTecTask;

/**
 * 发起/领取任务列表显示
 */
public class TaskListHandlerCallback implements Handler.Callback{
	final TaskListActivity activity;
	public TaskListHandlerCallback(TaskListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		List<DalsaTecPublishTask> tasks = null;
		switch (msg.what) {
		case 1:
			TaskListActivity.getEmptyView(activity).setVisibility(View.GONE);
			
			tasks = (List<DalsaTecPublishTask>) msg.obj;
			// Replaces the list instead of appending to it, so repeated loads do not duplicate
			// entries.
			TaskListActivity.setPublishTasks(activity, new ArrayList<DalsaTecPublishTask>());
			TaskListActivity.getPublishTasks(activity).addAll(tasks);
			break;
		case 2: //点击
			DalsaTecTask task = (DalsaTecTask) msg.obj;
			for(int i=0; i<TaskListActivity.getPublishTasks(activity).size(); i++){
				// Every matching id is updated, not just the first.
				if(task.getTaskId().equals(TaskListActivity.getPublishTasks(activity).get(i).getTaskId())){
					TaskListActivity.getPublishTasks(activity).get(i).setCanDoTask(false);
				}
			}
			break;
		case 3: //推荐的任务
			DalsaTecPublishTask inviteTask = (DalsaTecPublishTask) msg.obj;
			TaskListActivity.getPublishTasks(activity).add(inviteTask);
			break;
		}
		
		TaskListActivity.getPublishTasks(activity).size();
		// Reordering and adapter creation happen only while no adapter exists; later messages
		// change the list in place.
		if(TaskListActivity.getTaskAdapter(activity) == null){
				//重新排序列表：已完成的在前面，未完成的在后面
				List<DalsaTecPublishTask> doneList = new ArrayList<DalsaTecPublishTask>();
				List<DalsaTecPublishTask> undoList = new ArrayList<DalsaTecPublishTask>();
				for(int i=0; i<TaskListActivity.getPublishTasks(activity).size(); i++){
					DalsaTecPublishTask task1 = TaskListActivity.getPublishTasks(activity).get(i);
					// Status 2 counts as done; e.g. statuses [1,2,0,2] become [2,2,1,0], keeping
					// the order inside each group.
					if(task1.getTaskRecordStatus() == 2){
						doneList.add(task1);
					}else{
						undoList.add(task1);
					}
				}
				// Empties the shared list so it can be refilled in the new order; the two
				// temporary lists hold the entries in the meantime.
				TaskListActivity.getPublishTasks(activity).removeAll(TaskListActivity.getPublishTasks(activity));
				TaskListActivity.getPublishTasks(activity).addAll(undoList);
				// Adding the unfinished tasks first and then inserting the finished ones at index
				// 0 puts the finished tasks at the top.
				TaskListActivity.getPublishTasks(activity).addAll(0, doneList);
				TaskListActivity.setTaskAdapter(activity, new TaskListAdapter(activity, TaskListActivity.getPublishTasks(activity), TaskListActivity.getActionHandler(activity)));
		}
		
		// Setting the adapter again on each message redraws the list with its current contents.
		TaskListActivity.getTaskListView(activity).setAdapter(TaskListActivity.getTaskAdapter(activity));
		TaskListActivity.getTaskListView(activity).onRefreshComplete();
		
		TaskListActivity.getReloadButton(activity).setVisibility(View.VISIBLE);
		TaskListActivity.getEmptyView(activity).setVisibility(View.GONE);
		
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}

}
