/*
 * Shows the replies to the user's feedback. onCreate binds the back button and the reply list,
 * then runs FeedBackListTask with a FeedBackReplayHandler bound to this activity. The list view is
 * reachable from other classes only through the static getReplyList; nothing in this file fills
 * it.
 */
package net.dalsatec.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;

import unnamed.FeedBackListTask;
import unnamed.FeedBackReplayHandler;

/**
 * @Description: 查看问题反馈回复
 * 
 */

@SuppressLint("HandlerLeak")
public class FeedBackReplayActivity extends Activity implements
		OnClickListener {
	// 返回按钮
	private Button backButton;
	// 回复列表
	private ListView replyList;
	/**
	 * Created with this activity and passed to FeedBackListTask.
	 */
	private Handler handler = new FeedBackReplayHandler(this);

	public static ListView getReplyList(
			FeedBackReplayActivity feedBackReplayActivity) {
		return feedBackReplayActivity.replyList;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_replay_layout);
		initViews();
		// Started after initViews, so replyList is already bound when the task begins.
		FeedBackListTask feedBackListTask = new FeedBackListTask(this, handler);
		feedBackListTask.execute();
	}

	private void initViews() {
		backButton = (Button) findViewById(R.id.title_back_button);
		replyList = (ListView) findViewById(R.id.feedback_replay_list);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		int vId = view.getId();
		switch (vId) {
		case R.id.title_back_button:
			finish();
			break;

		// Only the back button is registered, so no other id arrives here.
		default:
			break;
		}

	}
}
