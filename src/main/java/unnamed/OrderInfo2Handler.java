/*
 * Ends loading on the order info screen for any message. It hides both progress bars, shows the
 * refresh button and bottom bar, stores the DalsaTecOrderUserGoods from msg.obj on the activity,
 * and renders it when it is not null.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import net.dalsatec.activity.OrderInfo2Activity;
import net.dalsatec.entity.DalsaTecOrderUserGoods;

public class OrderInfo2Handler extends Handler{
	final OrderInfo2Activity activity;
	
	public OrderInfo2Handler(OrderInfo2Activity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		OrderInfo2Activity.getRefreshProgressBar(activity).setVisibility(View.GONE);
		OrderInfo2Activity.getLoadingProgressBar(activity).setVisibility(View.GONE);
		OrderInfo2Activity.getRefreshButton(activity).setVisibility(View.VISIBLE);
		OrderInfo2Activity.getBottomLayout(activity).setVisibility(View.VISIBLE);
		
		// The payload is stored even when it is null, so a null message replaces the previously
		// held goods and skips rendering.
		OrderInfo2Activity.setGoods(activity, (DalsaTecOrderUserGoods) msg.obj);
		
		if (OrderInfo2Activity.getGoods(activity) != null) {
			OrderInfo2Activity.showGoods(activity, OrderInfo2Activity.getGoods(activity));
		}
	}
}
