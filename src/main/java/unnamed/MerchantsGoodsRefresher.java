/*
 * Runnable that ends both the pull-to-refresh state and the load-more state of the goods list view
 * when it runs.
 */
package unnamed;

import net.dalsatec.activity.MerchantsGoodsActivity;

public class MerchantsGoodsRefresher implements Runnable{
	final MerchantsGoodsActivity activity;
	
	public MerchantsGoodsRefresher(MerchantsGoodsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		MerchantsGoodsActivity.getListView(activity).stopRefresh();
		MerchantsGoodsActivity.getListView(activity).stopLoadMore();
	}
}
