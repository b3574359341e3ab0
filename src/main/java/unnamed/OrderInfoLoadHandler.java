/*
 * Receives a loaded order on the handler's thread, swaps the refresh progress bar back to the
 * refresh button, stores the order in the activity and shows it.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import net.dalsatec.activity.OrderInfoActivity;
import net.dalsatec.entity.DalsaTecOrderUserGoods;

/**
 * 订单详情加载
 * 
 */
public class OrderInfoLoadHandler extends Handler {
	final OrderInfoActivity activity;

	public OrderInfoLoadHandler(OrderInfoActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		OrderInfoActivity.getRefreshProgressBar(activity).setVisibility(
				View.GONE);
		OrderInfoActivity.getRefreshButton(activity).setVisibility(View.VISIBLE);

		OrderInfoActivity.setGoods(activity,
				(DalsaTecOrderUserGoods) msg.obj);
		// The goods are stored even when the payload is null, clearing any earlier order, but only
		// a non-null order is displayed.
		if(OrderInfoActivity.getGoods(activity) != null){
			OrderInfoActivity.showGoods(activity,
					OrderInfoActivity.getGoods(activity));
		}
	}
}
