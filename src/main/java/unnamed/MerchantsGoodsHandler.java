/*
 * Handles a loaded page of merchant goods (what 1). It advances the page counter, turns
 * pull-to-load-more on or off by page size, and creates the list adapter on the first page or
 * appends to it afterwards.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import net.dalsatec.activity.MerchantsGoodsActivity;

/**
 * 商家产品处理器
 * 
 */
public class MerchantsGoodsHandler extends Handler{
	final MerchantsGoodsActivity activity;
	
	public MerchantsGoodsHandler(MerchantsGoodsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (msg.obj != null) {
				activity.stopLoadDelayed();
				MerchantsGoodsActivity.setPage(activity, MerchantsGoodsActivity.getPage(activity) + 1);
				List goods = (List) msg.obj;
				if (goods == null) {
					goods = new ArrayList();
				}
				
				// A page with fewer than 10 items is treated as the last one. For example, 7 items
				// disables load-more and 10 items keeps it enabled.
				if (goods.size() < 10) {
					MerchantsGoodsActivity.getListView(activity).setPullLoadEnable(false);
				} else {
					MerchantsGoodsActivity.getListView(activity).setPullLoadEnable(true);
				}
				
				// The first non-null page creates and binds the adapter; later pages are appended
				// to that same adapter.
				if (MerchantsGoodsActivity.getAdapter(activity) == null) {
					MerchantsGoodsActivity.setAdapter(activity, new GoodsAdapter(activity, goods));
					MerchantsGoodsActivity.getListView(activity).setAdapter(MerchantsGoodsActivity.getAdapter(activity));
				} else {
					MerchantsGoodsActivity.getAdapter(activity).addGoods(goods);
				}
			}
			break;
		}
	}
}
