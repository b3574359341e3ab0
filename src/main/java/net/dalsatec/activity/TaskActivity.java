/*
 * Shows a task's web page in a JavaScript-enabled WebView and lets the user claim its reward. The
 * DalsaTecTask arrives as the "task" extra, and the progress bar is shown when the page starts
 * loading. TaskWebViewClient and TaskWebChromeClient can toggle the bar through the static
 * showProgress and hideProgress. The submit button disables itself and starts RewardTask with the
 * task, the TaskHandler and the value 2. Outside classes can reach the task and button through
 * getTask and getSubmitButton.
 */
package net.dalsatec.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import net.dalsatec.entity.DalsaTecTask;

import unnamed.HttpUtil;
import unnamed.TaskHandler;
import unnamed.RewardTask;
import unnamed.TaskWebChromeClient;
import unnamed.TaskWebViewClient;

@SuppressLint("HandlerLeak")
public class TaskActivity extends Activity implements OnClickListener {

	private Button backButton;
	private Button submitButton;
	private TextView titleText;
	private ProgressBar progressBar;

	private WebView webView;

	private DalsaTecTask task;
	/**
	 * Results of RewardTask arrive on this handler.
	 */
	private Handler handler = new TaskHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.task);
		initViews();
		loadTask();
	}

	/**
	 * 加载WebView
	 */
	private void loadTask() {
		Bundle bundle = getIntent().getExtras();
		// Without the extra, task stays null, the page stays blank and the title keeps its layout
		// text.
		if (bundle != null && bundle.containsKey("task")) {
			task = (DalsaTecTask) bundle.get("task");
			// The task URL goes through HttpUtil.resolve before loading.
			webView.loadUrl(HttpUtil.resolve(task.getTaskUrl()));
			showProgressBar();
			titleText.setText(task.getTaskTitle());
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initViews() {
		backButton = (Button) findViewById(R.id.btn_back_task);
		submitButton = (Button) findViewById(R.id.btn_submit_task);
		titleText = (TextView) findViewById(R.id.task_title_text);
		progressBar = (ProgressBar) findViewById(R.id.task_progressbar);

		webView = (WebView) findViewById(R.id.webview_task);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.setWebViewClient(new TaskWebViewClient(this, null));
		webView.setWebChromeClient(new TaskWebChromeClient(this, null));

		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
		// Back steps through the page history first, and closes the screen only when there is no
		// page left to go back to.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back_task:
			finish();
			break;
		case R.id.btn_submit_task:
			// Disabling first stops a second tap from starting another RewardTask while one is
			// running; re-enabling has to come from code that reaches the button through
			// getSubmitButton.
			submitButton.setEnabled(false);
			String url = "http://www.service.example/userScoresAction/userTaskScoresAdd.do";
			new RewardTask(this, handler, task, 2).execute(url);
			break;
		}
	}

	public static DalsaTecTask getTask(TaskActivity t) {
		return t.task;
	}

	public static Button getSubmitButton(TaskActivity t) {
		return t.submitButton;
	}

	/**
	 * 显示进度条
	 * @param a
	 */
	public static void showProgress(TaskActivity a) {
		a.showProgressBar();
	}

	private void showProgressBar() {
		// Only a GONE bar is made visible, and a bar set to INVISIBLE is left unchanged.
		if (View.GONE == progressBar.getVisibility())
			progressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏进度条
	 * @param a
	 */
	public static void hideProgress(TaskActivity a) {
		a.hideProgressBar();
	}

	private void hideProgressBar() {
		// Only a visible bar is hidden, so repeated calls do nothing.
		if (progressBar.getVisibility() == View.VISIBLE)
			progressBar.setVisibility(View.GONE);
	}

}
