/*
 * Reacts to the download result on the second task screen. Code 1 starts a CompleteTaskTask with
 * the screen's task and publish handler; code 2 closes the screen and shows a download-failed
 * toast. Other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import net.dalsatec.activity.TaskActivity2;

public class Task2DownloadHandler extends Handler{

	final TaskActivity2 activity;
	public Task2DownloadHandler(TaskActivity2 activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			new CompleteTaskTask(activity, TaskActivity2.getTask(activity), TaskActivity2.getPublishHandler(activity)).execute();
			break;
		case 2:
			activity.finish();
			Toast.makeText(activity, "app下载失败，请重新下载", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
