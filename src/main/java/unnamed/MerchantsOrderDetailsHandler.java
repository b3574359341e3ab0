/*
 * Handles order detail results. What 1 renders the goods when present. What 2 adds the order total
 * to the stored "mergold" value, shows a success toast and closes the screen.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import net.dalsatec.activity.MerchantsOrderDetailsActivity;
import net.dalsatec.entity.DalsaTecOrderUserGoods;

/**
 * 商家商品/服务信息处理器
 * 
 */
public class MerchantsOrderDetailsHandler extends Handler{
	final MerchantsOrderDetailsActivity activity;
	
	public MerchantsOrderDetailsHandler(MerchantsOrderDetailsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			// A missing key reads as 0. For example, a stored 100 plus a total of 25 writes 125,
			// while an absent value plus 25 writes 25.
			float mergold = MerchantsOrderDetailsActivity.getPrefs(activity).getFloat("mergold", 0F);
			MerchantsOrderDetailsActivity.getPrefs(activity).putFloat("mergold",  mergold + MerchantsOrderDetailsActivity.getTotalMoney(activity));
			ToastUtil.showToast(activity, "兑换成功");
			activity.finish();
			break;
		case 1:
			if (msg.obj != null) {
				DalsaTecOrderUserGoods goods = (DalsaTecOrderUserGoods) msg.obj;
				if (goods != null) {
					MerchantsOrderDetailsActivity.showGoods(activity, goods);
				}
			}
			break;
		}
	}
}
