/*
 * Updates the merchant order details screen from background results. What 1 hides the progress bar
 * and, when goods arrived, shows the content and renders them. What 2 through 7 reload the order
 * and broadcast to the order list the activity was opened from, chosen by its "come_frme" extra.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import net.dalsatec.activity.MerchantsOrderDetails2Activity;
import net.dalsatec.entity.DalsaTecOrderUserGoods;

/**
 * 商家商品/服务信息处理器
 * 
 */
public class MerchantsOrderDetails2Handler extends Handler{
	final MerchantsOrderDetails2Activity activity;
	
	public MerchantsOrderDetails2Handler(MerchantsOrderDetails2Activity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			MerchantsOrderDetails2Activity.getProgressBar(activity).setVisibility(View.GONE);
			if (msg.obj != null) {
				DalsaTecOrderUserGoods goods = (DalsaTecOrderUserGoods) msg.obj;
				MerchantsOrderDetails2Activity.getContentLayout(activity).setVisibility(View.VISIBLE);
				MerchantsOrderDetails2Activity.showGoods(activity, goods);
			}
			break;
		// Six result codes share one path. Reloading comes before the broadcast, so this screen
		// and the originating list are both refreshed after any of them.
		case 7:
		case 6:
		case 5:
		case 4:
		case 3:
		case 2:
			activity.loadOrder();
			Intent intent = new Intent();
			if ("FragmentOrderXJ".equals(activity.getIntent().getStringExtra("come_frme"))) {
				intent.setAction("net.dalsatec.fragment.FragmentOrderXJ");
			} else if ("FragmentOrderYHDJ".equals(activity.getIntent().getStringExtra("come_frme"))) {
				intent.setAction("net.dalsatec.fragment.FragmentOrderYHDJ");
			}
			activity.sendBroadcast(intent);
			break;
		}
	}
}
