/*
 * Binds published tasks to rows with number, icon, title, content, score and experience rewards,
 * and one action button. Row views are looked up once into a TaskViewHolder kept in the tag. The
 * task's record status sets the button's label, background, reward icon and click listener. One
 * status opens the task through TaskClickListener, and another claims the reward through
 * TaskActionClickListener, which reads activity and handler from this adapter. removeTask drops a
 * task and refreshes.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import net.dalsatec.entity.DalsaTecPublishTask;

public class TaskListAdapter extends BaseAdapter {

	Activity activity;
	private LayoutInflater inflater;
	private List<DalsaTecPublishTask> tasks;
	
	/**
	 * Passed on to the click listeners and their background tasks; the adapter itself never uses
	 * it.
	 */
	Handler handler;
	public TaskListAdapter(Activity activity, List<DalsaTecPublishTask> tasks, Handler handler) {
		this.activity = activity;
		this.tasks = tasks;
		this.handler = handler;
		inflater = LayoutInflater.from(this.activity);
	}
	@Override
	public int getCount() {
		return tasks.size();
	}

	@Override
	public Object getItem(int position) {
		return tasks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		TaskViewHolder holder = null;
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.task_list_item, null);
			holder = new TaskViewHolder();
			holder.taskNumText = (TextView) convertView.findViewById(R.id.index);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.titleText = (TextView) convertView.findViewById(R.id.title);
			holder.contentText = (TextView) convertView.findViewById(R.id.content);
			holder.scoresText = (TextView) convertView.findViewById(R.id.scores);
			holder.experienceText = (TextView) convertView.findViewById(R.id.experience);
			holder.flagIcon = (ImageView) convertView.findViewById(R.id.tag);
			holder.actionButton = (Button) convertView.findViewById(R.id.action);
			holder.rewardIcon = (ImageView) convertView.findViewById(R.id.myPrize);
			convertView.setTag(holder);
		} else {
			holder = (TaskViewHolder) convertView.getTag();
		}
		
		DalsaTecPublishTask task = tasks.get(position);
		String taskNum = task.getTaskNum();
		// The number view is hidden when the task number is null or empty, but its text is still
		// set below.
		if (!TextUtils.isEmpty(taskNum)) {
			holder.taskNumText.setVisibility(View.VISIBLE);
		} else {
			holder.taskNumText.setVisibility(View.GONE);
		}
		holder.icon.setTag(task.getImg());
		//设置默认图片
		holder.icon.setImageResource(R.drawable.default_icon_1);
		if (!TextUtils.isEmpty(task.getImg()) && holder.icon.getTag() != null && holder.icon.getTag().equals(task.getImg())) {
			ImageLoader.getInstance().displayImage(task.getImg(), holder.icon);
		}
		// Shows the task number over a fixed total of 5, for example "3/5".
		holder.taskNumText.setText(taskNum + "/" + 5);
		
		holder.titleText.setText(task.getTaskTitle());
		holder.contentText.setText(task.getTaskContent());
		holder.scoresText.setText("+" + task.getTaskScores());
		holder.experienceText.setText("+" + task.getUserExperience());
		// Status 1 binds the go-to listener. Status 2 shows the reward icon and binds the claim
		// listener. Status 3 marks the task done with no listener.
		int status = task.getTaskRecordStatus();
		if (status == 1) {
			holder.rewardIcon.setVisibility(View.GONE);
			holder.actionButton.setText("前往");
			holder.actionButton.setTextColor(Color.BLACK);
			holder.actionButton.setBackgroundResource(R.drawable.goto_button);
			holder.actionButton.setOnClickListener(new TaskClickListener(activity, task, handler));
		} else if (status == 2) {
			holder.rewardIcon.setVisibility(View.VISIBLE);
			holder.actionButton.setText("领奖");
			holder.actionButton.setTextColor(Color.BLACK);
			holder.actionButton.setBackgroundResource(R.drawable.reward_button);
			holder.actionButton.setOnClickListener(new TaskActionClickListener(this, task));
		} else if (status == 3) {
			holder.rewardIcon.setVisibility(View.GONE);
			holder.actionButton.setText("完成");
			holder.actionButton.setTextColor(Color.BLACK);
			holder.actionButton.setBackgroundResource(R.drawable.goto_button);
			// Clearing the listener keeps a recycled button from firing the previous task's
			// action.
			holder.actionButton.setOnClickListener(null);
		}
		
		
		return convertView;
	}
	
	/**
	 * Uses List.remove(Object), so the task is matched by equals. The row disappears after
	 * notifyDataSetChanged.
	 */
	public void removeTask(DalsaTecPublishTask task) {
		tasks.remove(task);
		notifyDataSetChanged();
	}

}
