/*
 * Shows the result of a status submit. Code 1 toasts completion with the task title and sets
 * TaskListActivity.inviteSent, a static flag shared with the list screen. Code 2 asks the user to
 * keep working on the task; other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import net.dalsatec.activity.TaskActivity2;
import net.dalsatec.activity.TaskListActivity;

/**
 * 提交状态
 */
public class Task2StatusHandler extends Handler{
	final TaskActivity2 activity;
	public Task2StatusHandler(TaskActivity2 activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			ToastUtil.showToast(activity, "任务["+TaskActivity2.getTask(activity).getTaskTitle()+"]完成");
			TaskListActivity.inviteSent = true;
			break;
		case 2:
			ToastUtil.showToast(activity, "请继续完成任务.");
			break;
		}
	}
}
