/*
 * Shows a paged goods list. GoodsListTask3 requests page nextPage and hands the result to
 * ProductsHandler, which updates the views, adapter and page counter through the static accessors
 * at the end of the class. Pull-to-refresh, onResume and the first load all go through loadGoods.
 * The footer tap sets loadingMore to block repeat requests until the handler calls setNextPage.
 * The static needReload and GoodsDetailsActivity.refreshProducts flags trigger a reload from page
 * 1 when the screen is resumed.
 */
package net.dalsatec.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.dalsatec.entity.DalsatecGoods;
import net.dalsatec.view.MyListView;

import unnamed.GoodsAdapter2;
import unnamed.GoodsListTask3;
import unnamed.ProductsHandler;
import unnamed.RefreshListener;

/**
 * 积分商城商品列表
 */
public class ProductsActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener, RefreshListener {
	/** 从商品详情返回时是否重新加载列表 */
	public static boolean needReload = false;

	private Button backButton;
	private MyListView goodsListView;
	/**
	 * Starts hidden; the handler decides when it is shown.
	 */
	private TextView loadMoreView;
	private LinearLayout loadingView;
	private TextView emptyView;
	private GoodsAdapter2 goodsAdapter;
	/** 下一次请求的页数 */
	private int nextPage = 1;
	/** 是否正在加载下一页 */
	private boolean loadingMore = false;
	/** 列表样式："GOODS_LIST" 或 "TIMER_SNAP" */
	private String adapterConfig;
	/**
	 * Built with this activity so it can reach the fields through the static accessors.
	 */
	private Handler handler = new ProductsHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_products);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			adapterConfig = extras.getString("GOODSTYPE");
		}
		if (adapterConfig == null) {
			// Missing extras or a missing "GOODSTYPE" both fall back to the plain goods list.
			adapterConfig = "GOODS_LIST";
		}

		backButton = (Button) findViewById(R.id.products_back_btn);
		goodsListView = (MyListView) findViewById(R.id.products_list);
		loadingView = (LinearLayout) findViewById(R.id.products_loading);
		emptyView = (TextView) findViewById(R.id.products_empty);

		// 底部加载下一页
		loadMoreView = new TextView(this);
		loadMoreView.setText("加载更多");
		// Padding is in raw pixels, not dp.
		loadMoreView.setPadding(0, 20, 0, 20);
		loadMoreView.setVisibility(View.GONE);
		goodsListView.addFooterView(loadMoreView);

		backButton.setOnClickListener(this);
		loadMoreView.setOnClickListener(this);
		goodsListView.setOnItemClickListener(this);
		goodsListView.setonRefreshListener(this);
		goodsListView.setVisibility(View.GONE);

		// Both flags are cleared before the first load, because onResume runs right after onCreate
		// and would otherwise start a second load.
		needReload = false;
		GoodsDetailsActivity.refreshProducts = false;
		loadGoods();
	}

	private void loadGoods() {
		// Uses the current nextPage; the third argument is always empty here.
		new GoodsListTask3(this, handler, nextPage, "")
				.execute("http://www.mall.example/goodsAction/getAllGoodsByPhone.do");
	}

	/**
	 * 从第一页重新加载
	 */
	private void reload() {
		// Resets the paging state and drops the adapter before requesting page 1; pull-to-refresh
		// and onResume both come here.
		nextPage = 1;
		loadingMore = false;
		goodsAdapter = null;
		loadGoods();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (needReload || GoodsDetailsActivity.refreshProducts) {
			needReload = false;
			GoodsDetailsActivity.refreshProducts = false;
			reload();
		}
	}

	@Override
	public void onRefresh() {
		reload();
	}

	@Override
	public void onClick(View v) {
		if (v == loadMoreView) {
			// A tap while a page is loading does nothing; setNextPage clears the flag when the
			// handler gets the result.
			if (!loadingMore) {
				loadingMore = true;
				loadGoods();
			}
		} else if (v == backButton) {
			finish();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 头部、底部视图没有商品
		Object item = parent.getItemAtPosition(position);
		// instanceof also rejects null, the data of the header and footer rows.
		if (item instanceof DalsatecGoods) {
			Intent intent = new Intent(this, GoodsDetailsActivity.class);
			intent.putExtra("goodsId", ((DalsatecGoods) item).getGoodsId());
			// Tells the detail page which list opened it: 2 for TIMER_SNAP, 1 otherwise.
			intent.putExtra("who", "TIMER_SNAP".equals(adapterConfig) ? 2 : 1);
			startActivity(intent);
		}
	}

	// 供 ProductsHandler 访问字段的静态方法
	public static MyListView getGoodsListView(ProductsActivity activity) {
		return activity.goodsListView;
	}

	public static View getLoadMoreView(ProductsActivity activity) {
		return activity.loadMoreView;
	}

	public static View getLoadingView(ProductsActivity activity) {
		return activity.loadingView;
	}

	public static View getEmptyView(ProductsActivity activity) {
		return activity.emptyView;
	}

	public static int getNextPage(ProductsActivity activity) {
		return activity.nextPage;
	}

	public static void setNextPage(ProductsActivity activity, int nextPage) {
		activity.nextPage = nextPage;
		// Also ends the load-more state, so the footer can request the next page.
		activity.loadingMore = false;
	}

	public static GoodsAdapter2 getGoodsAdapter(ProductsActivity activity) {
		return activity.goodsAdapter;
	}

	public static void setGoodsAdapter(ProductsActivity activity, GoodsAdapter2 adapter) {
		activity.goodsAdapter = adapter;
	}

	public static String getAdapterConfig(ProductsActivity activity) {
		return activity.adapterConfig;
	}
}
