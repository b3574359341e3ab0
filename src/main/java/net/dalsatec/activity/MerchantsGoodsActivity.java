/*
 * Shows a paged, pull-to-load list of one merchant's goods, with the merchant id taken from the
 * intent extra "merId". onCreate and every pull-up load start a MerchantGoodsListTask that reports
 * to MerchantsGoodsHandler, built from this activity. Static accessors let other classes holding
 * the activity read and set the list view, current page and adapter. Pull-down refresh is
 * disabled. Tapping an item opens GoodsDetailsActivity for that goods id.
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
import android.widget.TextView;

import com.dalsatec.xlistview.XListView;

import net.dalsatec.R;
import net.dalsatec.entity.DalsatecGoods;

import unnamed.MerchantsGoodsHandler;
import unnamed.MerchantsGoodsRefresher;
import unnamed.GoodsAdapter;
import unnamed.MerchantGoodsListTask;
import unnamed.XListViewListener;

/**
 * Suppresses lint's HandlerLeak warning raised by the Handler field below.
 */
@SuppressLint("HandlerLeak")
public class MerchantsGoodsActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, XListViewListener{
	
	private Button backButton;
	private XListView listView;
	private TextView titleView;
	private int merId;
	private GoodsAdapter adapter;
	/**
	 * Starts at 1. Nothing in this class changes it; only setPage does, so each load requests
	 * whatever page was stored last.
	 */
	private int page = 1;
	/**
	 * Built when the activity is constructed; it is the Handler passed to every list task and used
	 * for the delayed refresher.
	 */
	private Handler handler = new MerchantsGoodsHandler(this);
	
	public static XListView getListView(MerchantsGoodsActivity activity){
		return activity.listView;
	}
	
	public static int getPage(MerchantsGoodsActivity activity){
		return activity.page;
	}
	
	public static void setPage(MerchantsGoodsActivity activity, int page){
		activity.page = page;
	}
	
	public static void setAdapter(MerchantsGoodsActivity activity, GoodsAdapter adapter){
		activity.adapter = adapter;
	}
	
	public static GoodsAdapter getAdapter(MerchantsGoodsActivity activity){
		return activity.adapter;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_business_datail_all);
		initViews();
		loadGoods();
	}
	
	private void initViews(){
		backButton = (Button) findViewById(R.id.left_size);
		listView = (XListView) findViewById(R.id.foregin_scrolllist);
		titleView = (TextView) findViewById(R.id.center_title);
		titleView.setText("全部商品");
		// Falls back to 0 when "merId" is absent; loadGoods sends it as a string, for example "0".
		merId = getIntent().getIntExtra("merId", 0);
		backButton.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		listView.setPullLoadEnable(true);
		// Only pull-up loading is active, which matches onRefresh being empty.
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(this);
	}
	
	private void loadGoods(){
		MerchantGoodsListTask task = new MerchantGoodsListTask(this, handler, merId+"", page);
		task.execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_size:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The cast requires every adapter item to be a DalsatecGoods.
		DalsatecGoods goods = (DalsatecGoods) parent.getItemAtPosition(position);
		Intent intent = new Intent(this, GoodsDetailsActivity.class);
		// Opens the details screen with "who" set to 3 and the tapped item's goods id.
		intent.putExtra("who", 3);
		intent.putExtra("goodsId", goods.getGoodsId());
		startActivity(intent);
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		loadGoods();
	}
	
	public void stopLoadDelayed(){
		// Runs MerchantsGoodsRefresher on the UI handler after 1000 ms.
		handler.postDelayed(new MerchantsGoodsRefresher(this), 1000);
	}

}
