/*
 * Applies one page of product results to the products screen. Every message first hides the
 * loading view, shows the list and load-more views, ends the pull-to-refresh and hides the empty
 * view. A non-null List payload advances the page counter and either creates the adapter on the
 * first page or appends to it; a null payload hides the list and load-more views and shows the
 * empty view instead.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import net.dalsatec.activity.ProductsActivity;

/**
 * 商品列表Handler
 * 
 */
public class ProductsHandler extends Handler {
	final ProductsActivity activity;

	public ProductsHandler(ProductsActivity a) {
		activity = a;
	}

	@Override
	public void handleMessage(Message msg) {
		ProductsActivity.getLoadMoreView(activity).setVisibility(View.VISIBLE);
		ProductsActivity.getLoadingView(activity).setVisibility(View.GONE);
		ProductsActivity.getGoodsListView(activity).setVisibility(View.VISIBLE);
		ProductsActivity.getGoodsListView(activity).onRefreshComplete();
		ProductsActivity.getEmptyView(activity).setVisibility(View.GONE);

		if (msg.obj != null) {
			// 加载下一页
			ProductsActivity.setNextPage(activity, ProductsActivity.getNextPage(activity) + 1);

			List goods = (List) msg.obj;
			if (goods == null) {
				goods = new ArrayList();
			}

			// 若当前分页加载项未达到 10 条，则不需要显示加载下一页的控件。
			if (goods.size() < 10) {
				ProductsActivity.getLoadMoreView(activity).setVisibility(View.GONE);
			}

			// The adapter is created and attached only once; later pages are appended to it.
			if (ProductsActivity.getGoodsAdapter(activity) == null) {
				ProductsActivity.setGoodsAdapter(activity, new GoodsAdapter2(activity, goods,
						ProductsActivity.getAdapterConfig(activity)));
				ProductsActivity.getGoodsListView(activity).setAdapter(
						ProductsActivity.getGoodsAdapter(activity));
			} else {
				ProductsActivity.getGoodsAdapter(activity).addGoods(goods);
			}

		} else {
			ProductsActivity.getLoadMoreView(activity).setVisibility(View.GONE);
			ProductsActivity.getGoodsListView(activity).setVisibility(View.GONE);
			ProductsActivity.getEmptyView(activity).setVisibility(View.VISIBLE);
		}
	}

}
