/*
 * Lists adverts loaded in the background. loadAdverts shows the progress bar, hides the refresh
 * button and starts AdvertsLoadThread with this activity. The static accessors and loadHandler let
 * outside code read and update the list view, the progress bar, the refresh flag and the advert
 * data. The static instance field points at the live screen until onDestroy, and tapping an item
 * opens GetMoneyfragmentActivity.
 */
package net.dalsatec.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.util.List;

import net.dalsatec.entity.DalsaTecAdvert;

import unnamed.AdvertsListHandler;
import unnamed.AdvertsLoadThread;

@SuppressLint("HandlerLeak")
public class AdvertsActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private Button backButton;
	private Button refreshButton;
	private ListView advertList;
	private ProgressBar progressBar;
	private List<DalsaTecAdvert> adverts;
	private boolean refreshing = false;
	/**
	 * Set at the end of onCreate and cleared in onDestroy only while it still points at this
	 * instance, so destroying an older screen does not wipe a newer screen's reference.
	 */
	public static AdvertsActivity instance;

	public static Button getRefreshButton(AdvertsActivity activity) {
		return activity.refreshButton;
	}

	public static ListView getAdvertList(AdvertsActivity activity) {
		return activity.advertList;
	}

	public static ProgressBar getProgressBar(AdvertsActivity activity) {
		return activity.progressBar;
	}

	public static void setAdverts(AdvertsActivity activity,
			List<DalsaTecAdvert> adverts) {
		activity.adverts = adverts;
	}

	public static List<DalsaTecAdvert> getAdverts(AdvertsActivity activity) {
		return activity.adverts;
	}

	public static void setRefreshing(AdvertsActivity activity,
			boolean refreshing) {
		activity.refreshing = refreshing;
	}

	public static boolean isRefreshing(AdvertsActivity activity) {
		return activity.refreshing;
	}

	public static Handler getLoadHandler(AdvertsActivity activity) {
		return activity.loadHandler;
	}

	/**
	 * Built at construction with the activity and exposed through getLoadHandler.
	 */
	private Handler loadHandler = new AdvertsListHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_adverts);
		initViews();
		instance = this;
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		backButton = (Button) findViewById(R.id.backButton);
		refreshButton = (Button) findViewById(R.id.refreshButton);
		advertList = (ListView) findViewById(R.id.advertlist);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);

		backButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
		advertList.setOnItemClickListener(this);

		// Loading starts inside initViews during onCreate, so the fetch is already running before
		// instance is assigned.
		loadAdverts();

	}

	/**
	 * 加载广告
	 */
	private void loadAdverts() {
		progressBar.setVisibility(View.VISIBLE);
		refreshButton.setVisibility(View.GONE);
		new AdvertsLoadThread(this).start();
	}

	/**
	 * 获取广告列表
	 * 
	 * @return
	 */
	public List<DalsaTecAdvert> getAdvertItems() {
		return this.adverts;
	}

	/**
	 * 点击事件监听
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			finish();
			break;
		case R.id.refreshButton:
			// Marks this load as a refresh; outside code can read the flag through isRefreshing.
			this.refreshing = true;
			loadAdverts();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The intent carries the list position and type 0 rather than the advert object.
		DalsaTecAdvert advert = (DalsaTecAdvert) parent.getItemAtPosition(position);
		Intent intent = new Intent(this, GetMoneyfragmentActivity.class);
		intent.putExtra("position", position);
		intent.putExtra("type", 0);
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
}
