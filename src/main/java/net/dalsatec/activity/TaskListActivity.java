/*
 * Lists publishable tasks in a pull-to-refresh MyListView. PublishTaskListTask loads them and
 * reports to the message handler, whose TaskListHandlerCallback uses the static accessors to set
 * the adapter, task list and the visibility of the empty and reload views. The activity registers
 * itself as the callback for RewardTask and MyPushMessageReceiver, and turns their events into
 * handler messages (what 3 for new tasks, what 2 for a chosen task). onResume completes an SMS
 * invite started by TaskClickListener and reloads the list after a successful invite. Item clicks
 * are dispatched by the task's record status.
 */
package net.dalsatec.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.List;

import net.dalsatec.entity.DalsaTecPublishTask;
import net.dalsatec.entity.DalsaTecTask;
import net.dalsatec.receiver.MyPushMessageReceiver;
import net.dalsatec.view.MyListView;

import unnamed.PreferenceStore;
import unnamed.PublishTaskListTask;
import unnamed.RefreshListener;
import unnamed.ShareCheckTask;
import unnamed.SmsReader;
import unnamed.TaskCallback;
import unnamed.TaskChosenListener;
import unnamed.TaskClickListener;
import unnamed.TaskItemClickListener;
import unnamed.TaskListAdapter;
import unnamed.TaskListCoinsHandler;
import unnamed.TaskListHandlerCallback;
import unnamed.RewardTask;

/**
 * 任务列表
 */
public class TaskListActivity extends Activity implements TaskCallback, TaskChosenListener, OnClickListener,
		OnItemClickListener, RefreshListener {

	/**
	 * 是否发送过邀请短信
	 */
	public static boolean inviteSent = false;

	/**
	 * Static and shared by every instance: set after a detected SMS invite, and cleared in
	 * onResume once the list is reloaded.
	 */
	private Button backButton;
	private Button reloadButton;
	private MyListView taskListView;

	private LinearLayout emptyView;
	private TaskListAdapter taskAdapter;

	private List<DalsaTecPublishTask> publishTasks = null;

	/**
	 * messageHandler runs TaskListHandlerCallback for loading and task events, while actionHandler
	 * is handed to the task and share helpers.
	 */
	private Handler messageHandler = new Handler(new TaskListHandlerCallback(this));
	private Handler actionHandler = new TaskListCoinsHandler(this);

	private PreferenceStore preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_task_list);
		initViews();
	}

	private void initViews() {
		preferences = PreferenceStore.getInstance(this);

		emptyView = (LinearLayout) findViewById(R.id.empty_task_view);
		reloadButton = (Button) findViewById(R.id.task_view_reload_btn);
		backButton = (Button) findViewById(R.id.btn_back_task_list);
		taskListView = (MyListView) findViewById(R.id.all_tasks_list);
		
		reloadButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		taskListView.setOnItemClickListener(this);
		taskListView.setonRefreshListener(this);
		
		// 设置任务监听器
		RewardTask.setTaskListener(this);
		MyPushMessageReceiver.setTaskCallback(this);

		loadTasks(false);
	}

	/**
	 * 加载任务列表
	 */
	private void loadTasks(boolean refresh) {
		// Dropping the adapter lets the handler build a new one. Meanwhile the reload button is
		// hidden and the empty view shown until results arrive.
		taskAdapter = null;
		reloadButton.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);

		new PublishTaskListTask(this, messageHandler, refresh).execute();
	}

	@Override
	public void onTask(DalsaTecTask task) {
		// Sending the task as a message moves the work onto the handler's thread, the main thread
		// on which this activity's fields were created. Both new-task callbacks use what 3.
		messageHandler.sendMessage(messageHandler.obtainMessage(3, task));
	}
	
	@Override
	public void onPublishTask(DalsaTecPublishTask task) {
		messageHandler.sendMessage(messageHandler.obtainMessage(3, task));
	}

	@Override
	public void onTaskChosen(DalsaTecTask task) {
		messageHandler.sendMessage(messageHandler.obtainMessage(2, task));
	}
	
	@Override
	public void onRefresh() {
		// The empty view is hidden after loadTasks shows it, so a pull-to-refresh keeps the
		// current list visible instead of the placeholder.
		taskAdapter = null;
		loadTasks(true);
		emptyView.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back_task_list:
			finish();
		break;
		case R.id.task_view_reload_btn:
			loadTasks(true);
		break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (TaskClickListener.sharing) {
			// The invite counts as sent only if the read SMS text contains both "http:" and "下载";
			// a message with the link but without "下载" gives the failure toast.
			String smsContent = new SmsReader().readSmsFromPhone(this);
			int i = smsContent.indexOf("http:");
			int j = smsContent.indexOf("下载");
			/*
			 * 1.内容中包含了“http:”
			 * 2.包含“下载”
			 */
			boolean isSend = i != -1 && j != -1;
			Log.e("isSend", String.valueOf(isSend) + smsContent);
			if (isSend) {
				inviteSent = true;
				Toast.makeText(this, "短信邀请成功", Toast.LENGTH_SHORT).show();
				new ShareCheckTask(this, TaskClickListener.SHARE_SMS_TYPE, actionHandler).execute();
			} else {
				Toast.makeText(this, "短信邀请失败，请重新发送邀请！", Toast.LENGTH_SHORT).show();
			}
			// Clearing the flag makes the SMS check run once per share attempt instead of on every
			// resume.
			TaskClickListener.sharing = false;
		}
		// After a successful invite in this same call the flag is already true, so the list
		// reloads immediately.
		if (inviteSent) {
			loadTasks(true);
			inviteSent = false;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		DalsaTecPublishTask task = (DalsaTecPublishTask) parent.getItemAtPosition(position);
		// Status 1 opens the task through TaskClickListener with actionHandler, status 2 goes to
		// TaskItemClickListener, and other statuses do nothing. Both listeners are called directly
		// with a null view.
		switch (task.getTaskRecordStatus()) {
			case 1: {
				// 进入相应任务页面
				new TaskClickListener(this, task, actionHandler).onClick(null);
			}
			break;
			case 2: {
				new TaskItemClickListener(this, task).onClick(null);
			}
			break;
		}
	}

	public static LinearLayout getEmptyView(TaskListActivity a) {
		return a.emptyView;
	}

	public static Button getReloadButton(TaskListActivity a) {
		return a.reloadButton;
	}

	public static MyListView getTaskListView(TaskListActivity a) {
		return a.taskListView;
	}

	public static void setTaskAdapter(TaskListActivity a, TaskListAdapter b) {
		a.taskAdapter = b;
	}

	public static TaskListAdapter getTaskAdapter(TaskListActivity a) {
		return a.taskAdapter;
	}

	public static void loadTasks(TaskListActivity a, boolean refresh) {
		a.loadTasks(refresh);
	}
	
	/**
	 * Takes a raw List and stores it without checking its element type.
	 */
	public static void setPublishTasks(TaskListActivity a, List tasks) {
		a.publishTasks = tasks;
	}
	
	public static List<DalsaTecPublishTask> getPublishTasks(TaskListActivity a) {
		return a.publishTasks;
	}

	public static Handler getActionHandler(TaskListActivity t) {
		return t.actionHandler;
	}
}
