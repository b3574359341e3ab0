/*
 * Variant of the task page for a DalsaTecPublishTask received as the "publicTask" extra. Tasks
 * whose type3 equals TaskClickListener.SUB_OPEN_TASK are not loaded in the WebView. Instead,
 * PublishDownloader shows its dialog for the file named at the end of the URL, reporting to the
 * download handler. Other tasks load their page with the progress bar shown. Completion happens
 * through hideProgress: when an outside caller such as the web clients hides a visible bar,
 * CompleteTaskTask is started and reports to the status handler.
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

import net.dalsatec.entity.DalsaTecPublishTask;

import unnamed.CompleteTaskTask;
import unnamed.HttpUtil;
import unnamed.PublishDownloader;
import unnamed.Task2DownloadHandler;
import unnamed.Task2StatusHandler;
import unnamed.Task2WebChromeClient;
import unnamed.Task2WebViewClient;
import unnamed.TaskClickListener;

@SuppressLint("HandlerLeak")
public class TaskActivity2 extends Activity implements OnClickListener {

	private Button backButton;
	private TextView titleText;
	private ProgressBar progressBar;

	private WebView webView;

	private DalsaTecPublishTask task = null;
	/**
	 * loadHandler serves the download dialog, and publishHandler receives completion results and
	 * is also exposed through getPublishHandler.
	 */
	private Handler loadHandler = new Task2DownloadHandler(this);
	private Handler publishHandler = new Task2StatusHandler(this);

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
		if (bundle != null && bundle.containsKey("publicTask")) {
			task = (DalsaTecPublishTask) bundle.get("publicTask");
			
			// getTaskType3 is dereferenced here, so it must be non-null whenever the extra is
			// present.
			if (task.getTaskType3().equals(TaskClickListener.SUB_OPEN_TASK)) {
				String taskUrl = task.getTaskUrl();
				// The file name is the text after the last slash. For example, ".../files/app.apk"
				// gives "app.apk", and a URL with no slash gives the whole string, since
				// lastIndexOf returns -1.
				String taskName = taskUrl.substring(taskUrl.lastIndexOf("/") + 1,taskUrl.length());
				new PublishDownloader(this, loadHandler, taskName).showPublishDialog(task);
			} else {
				webView.loadUrl(HttpUtil.resolve(task.getTaskUrl()));
				showProgressBar();
			}
			
			// The title is set in both branches.
			titleText.setText(task.getTaskTitle());
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initViews() {
		backButton = (Button) findViewById(R.id.btn_back_task);
		titleText = (TextView) findViewById(R.id.task_title_text);
		progressBar = (ProgressBar) findViewById(R.id.task_progressbar);

		webView = (WebView) findViewById(R.id.webview_task);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.setWebViewClient(new Task2WebViewClient(this, null));
		webView.setWebChromeClient(new Task2WebChromeClient(this, null));

		backButton.setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
		// Back walks the page history before closing the screen.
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
		}
	}

	public static DalsaTecPublishTask getTask(TaskActivity2 t) {
		return t.task;
	}
	
	public static Handler getPublishHandler(TaskActivity2 t) {
		return t.publishHandler;
	}

	/**
	 * 显示进度条
	 * @param a
	 */
	public static void showProgress(TaskActivity2 a) {
		a.showProgressBar();
	}

	private void showProgressBar() {
		if (View.GONE == progressBar.getVisibility())
			progressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏进度条并提交任务
	 * @param a
	 */
	public static void hideProgress(TaskActivity2 a) {
		a.hideProgressAndSubmit();
	}

	private void hideProgressAndSubmit() {
		// Submitting only when the bar was visible limits it to once per shown bar. After the
		// first hide the bar is GONE, so later calls do nothing until showProgress runs again. On
		// the download path the bar is never shown here, so this submits only if something shows
		// it first.
		if (progressBar.getVisibility() == View.VISIBLE) {
			progressBar.setVisibility(View.GONE);
			new CompleteTaskTask(this, task, publishHandler).execute();
		}
	}
	
}
