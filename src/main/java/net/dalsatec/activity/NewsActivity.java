/*
 * Shows a news list whose loading goes to a NewsListTask, started once in onCreate with the
 * current page and a NewsHandler built around this activity. The static accessors expose the list
 * view and the page counter to code outside the class, and the back button just finishes.
 */
package net.dalsatec.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import net.dalsatec.R;

import unnamed.NewsHandler;
import unnamed.NewsListTask;

public class NewsActivity extends Activity implements View.OnClickListener {

	private ListView newsList;
	private Button backButton;
	/**
	 * Starts at 0 and is passed to the first NewsListTask; only setPage changes it.
	 */
	private int page = 0;

	private Handler handler = new NewsHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_news);

		this.initViews();
		new NewsListTask(this, handler, page).execute();
	}

	private void initViews() {
		backButton = (Button) findViewById(R.id.back_btn);
		newsList = (ListView) findViewById(R.id.news_listview);
		backButton.setOnClickListener(this);
	}

	public static ListView getNewsList(NewsActivity activity) {
		return activity.newsList;
	}

	public static int getPage(NewsActivity activity) {
		return activity.page;
	}

	public static void setPage(NewsActivity activity, int page) {
		activity.page = page;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			this.finish();
			break;

		default:
			break;
		}
	}
}
