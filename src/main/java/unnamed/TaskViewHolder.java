/*
 * Plain holder of a task row's views. TaskListAdapter.getView fills it field by field and keeps it
 * in the row's tag for reuse.
 */
package unnamed;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class TaskViewHolder {
	
	public ImageView icon;
	public ImageView rewardIcon;//获取奖励图标
	public ImageView flagIcon;
	public TextView taskNumText;
	public TextView titleText;//标题
	public TextView contentText;//内容
	public TextView scoresText;//奖励金币
	public TextView experienceText;//奖励经验
	public Button actionButton;
}
