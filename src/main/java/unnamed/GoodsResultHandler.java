/*
 * Handles the status task result for a GoodsClickListener. A what of 1 opens the goods details
 * screen. A what of 0 on type "4" goods opens the bank card screen with the stored user name and
 * the goods id. It reads context and goods from the listener it was built with.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import net.dalsatec.activity.AddBankcardActivity;
import net.dalsatec.activity.GoodsDetailsActivity;

public class GoodsResultHandler extends Handler {
	final GoodsClickListener owner;

	public GoodsResultHandler(GoodsClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		if (msg.what == 1) {
			Intent intent = new Intent(owner.context,GoodsDetailsActivity.class);
			intent.putExtra("who",3);
			intent.putExtra("goodsId", owner.goods.getGoodsId());
			owner.context.startActivity(intent);
		} else if ("4".equals(owner.goods.getGoodsType()) && msg.what == 0) {
			// Falls back to an empty user name when none is stored.
			String userName = PreferenceStore.getInstance(owner.context).getString(
					"userName", "");
			// 创建Intent
			Intent intent = new Intent();
			// 创建Bundle
			Bundle bundle = new Bundle();
			// bankStats is fixed at 9 on this path, together with the user name and goods id.
			bundle.putInt("bankStats", 9);
			bundle.putString("bankUsername", userName);
			intent.putExtras(bundle);
			intent.putExtra("goodsId", owner.goods.getGoodsId());
			intent.setClass(owner.context,AddBankcardActivity.class);
			owner.context.startActivity(intent);
		}
	}
}
