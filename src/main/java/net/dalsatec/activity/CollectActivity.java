/*
 * Shows the user's saved merchants and goods in one list. CollectListTask loads the entries and
 * reports to CollectHandler, which stores the list and adapter here through the static accessors.
 * A tap opens a merchant's details, a goods's details, or, for red-packet goods, runs the same
 * click path as the goods list. Both pull gestures are off, and a load-more reloads the whole list
 * rather than a next page.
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

import com.dalsatec.xlistview.XListView;

import java.util.List;

import net.dalsatec.R;
import net.dalsatec.entity.DalsaTecCollect;
import net.dalsatec.entity.DalsatecGoods;

import unnamed.CollectAdapter;
import unnamed.CollectHandler;
import unnamed.CollectListTask;
import unnamed.CollectRefreshTask;
import unnamed.GoodsClickListener;
import unnamed.XListViewListener;

/**
 * 我的收藏列表
 */
@SuppressLint("HandlerLeak")
public class CollectActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener,XListViewListener {
	private Button backButton;
	private XListView listView;
	private CollectAdapter collectAdapter;
	private java.util.List<DalsaTecCollect> collectList;

	private Handler handler = new CollectHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collect_layout);
		initViews();
		loadCollects();
	}

	private void loadCollects() {
		new CollectListTask(this, handler).execute();
	}

	private void initViews() {
		backButton = (Button) findViewById(R.id.back_btn);
		listView = (XListView) findViewById(R.id.listview);

		backButton.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		// Both gestures are disabled, so onRefresh and onLoadMore run only if called from
		// elsewhere.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Every row must be a DalsaTecCollect; collectType 1 is a merchant, 2 is goods, and any
		// other value does nothing.
		DalsaTecCollect collect = (DalsaTecCollect) parent.getItemAtPosition(position);
		if (collect.getCollectType() == 1) {
			Intent intent = new Intent(this, MerchantDetailsActivity.class);
			intent.putExtra("merid", collect.getCid());
			startActivity(intent);
		} else if (collect.getCollectType() == 2) {
			// Red-packet goods (type 4) skip the details screen: a DalsatecGoods with type "4" is
			// built and GoodsClickListener is fired with a null view, so that listener must not
			// use its view.
			if (4==collect.getGoodsType()) {// 红包
				DalsatecGoods goods = new DalsatecGoods(collect.getCid(),"4");
				GoodsClickListener clickListener  = new GoodsClickListener(this,goods);
				clickListener.onClick(null);
			}else{
				Intent intent = new Intent(this, GoodsDetailsActivity.class);
				// "who" is 4 for favorites; the id is passed as "goodsId".
				intent.putExtra("who", 4);
				intent.putExtra("goodsId", collect.getCid());
				startActivity(intent);
			}
			
		}
	}

	public static XListView getListView(CollectActivity collectActivity) {
		return collectActivity.listView;
	}

	public static void setCollectAdapter(CollectActivity collectActivity, CollectAdapter collectAdapter) {
		collectActivity.collectAdapter = collectAdapter;
	}

	public static CollectAdapter getCollectAdapter(CollectActivity collectActivity) {
		return collectActivity.collectAdapter;
	}

	public static List getCollectList(CollectActivity collectActivity) {
		return collectActivity.collectList;
	}

	public static void setCollectList(CollectActivity collectActivity, List collectList) {
		collectActivity.collectList = collectList;
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		// No page number is kept, so this requests the full list again.
		loadCollects();
	}
	
	public void refreshLater() {
		// Runs CollectRefreshTask on the handler 1000 ms later.
		handler.postDelayed(new CollectRefreshTask(this), 1000);
	}

}
