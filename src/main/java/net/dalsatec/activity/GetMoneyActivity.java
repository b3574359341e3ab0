/*
 * Shows an advert list and a featured advert, with the image and title exposed for other classes.
 * It reloads data through AdvertLoadThread on every resume and on each refresh tap. A selection
 * reported through RewardTask's listener is posted to a handler whose messages are handled by
 * GetMoneyMessageCallback. The static instance field publishes the live activity so
 * GetMoneyfragmentActivity can read its adverts, and onDestroy clears it only while it still
 * points at this instance.
 */
package net.dalsatec.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import net.dalsatec.entity.DalsaTecAdvert;

import unnamed.AdvertAdapter;
import unnamed.AdvertCallback;
import unnamed.AdvertLoadThread;
import unnamed.RewardTask;
import unnamed.GetMoneyMessageCallback;

/**
 * @Description: 新版赚钱界面
 * 
 */

public class GetMoneyActivity extends Activity implements
		AdvertCallback,
		OnClickListener,
		android.widget.AdapterView.OnItemClickListener {
	// 广告列表
	private ListView advertList;
	// 广告列表适配器
	private AdvertAdapter adapter;
	// 广告数据
	private List<DalsaTecAdvert> adverts;
	// 查看详情按钮
	private Button detailButton;
	// 刷新按钮
	private Button refreshButton;
	// 处理广告消息
	private Handler handler = new Handler(new GetMoneyMessageCallback(this));
	/**
	 * Image of the featured advert, reachable through getAdvertImage.
	 */
	private ImageView advertImage;
	// 广告名字
	private TextView advertTitle;
	// 实例
	public static GetMoneyActivity instance;

	public static ListView getAdvertList(GetMoneyActivity getMoneyActivity) {
		return getMoneyActivity.advertList;
	}

	public static ImageView getAdvertImage(GetMoneyActivity getMoneyActivity) {
		return getMoneyActivity.advertImage;
	}

	public static TextView getAdvertTitle(GetMoneyActivity getMoneyActivity) {
		return getMoneyActivity.advertTitle;
	}

	public static void setAdapter(GetMoneyActivity getMoneyActivity,
			AdvertAdapter adapter) {
		getMoneyActivity.adapter = adapter;
	}

	public static AdvertAdapter getAdapter(GetMoneyActivity getMoneyActivity) {
		return getMoneyActivity.adapter;
	}

	/**
	 * These raw List accessors read and replace the same field that getAdvertItems returns.
	 */
	public static List getAdverts(GetMoneyActivity getMoneyActivity) {
		return getMoneyActivity.adverts;
	}

	public static void setAdverts(GetMoneyActivity getMoneyActivity,
			List adverts) {
		getMoneyActivity.adverts = adverts;
	}

	/**
	 * The handler was created on the thread that built the activity, so messages posted to it from
	 * other classes are handled there.
	 */
	public static Handler getHandler(GetMoneyActivity getMoneyActivity) {
		return getMoneyActivity.handler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.getmoney_layout);
		// Set before initViews, so the instance is visible to other classes as soon as the screen
		// exists.
		instance = this;
		initViews();
	}

	private void initViews() {
		advertList = (ListView) findViewById(R.id.exchange_exhibition);
		detailButton = (Button) findViewById(R.id.get_detail_btn);
		refreshButton = (Button) findViewById(R.id.refresh_btn);
		advertImage = (ImageView) findViewById(R.id.adv_image);
		advertTitle = (TextView) findViewById(R.id.adv_title_view);
		detailButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
		advertList.setOnItemClickListener(this);
		// Registers this activity as the advert listener on RewardTask, so selections arrive in
		// onAdvertSelected.
		RewardTask.setAdvertListener(this);
	}

	@Override
	protected void onResume() {
		// Loading here covers the first start and every return to the screen, so onCreate does not
		// load anything itself.
		super.onResume();
		(new AdvertLoadThread(this)).start();
	}

	@Override
	public void onClick(View view) {
		int vid = view.getId();
		switch (vid) {
		// A refresh starts another loader thread; nothing here stops one already running.
		case R.id.refresh_btn:
			(new AdvertLoadThread(this)).start();
			break;
		// 查看广告列表详情
		case R.id.get_detail_btn:
			startActivity(new Intent(this, AdvertsActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> aview, View view, int position,
			long id) {
		DalsaTecAdvert advert = (DalsaTecAdvert) aview.getItemAtPosition(position);
		Intent i = new Intent(this, GetMoneyfragmentActivity.class);
		// The position indexes the adverts list that the detail screen reads back from instance.
		i.putExtra("position", position);
		// 从赚金币界面跳转
		i.putExtra("type", 1);
		startActivity(i);
	}

	@Override
	public void onAdvertSelected(DalsaTecAdvert advert) {
		// The message uses what = 2 with the advert as obj, so GetMoneyMessageCallback handles it
		// on the handler's thread.
		handler.sendMessage(handler.obtainMessage(2, advert));
	}

	/**
	 * Returns the live list, not a copy; it stays null until a load has set it.
	 */
	public List<DalsaTecAdvert> getAdvertItems() {
		return adverts;
	}

	@Override
	protected void onDestroy() {
		// Clears the shared reference only when it is still this activity, so a newer instance
		// that has already replaced it keeps its place.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
}
