/*
 * Broadcast receiver that resets GoodsOrderListFragment2 to page 1 and reloads its orders without
 * search terms.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class GoodsOrderReceiver extends BroadcastReceiver{
	final GoodsOrderListFragment2 owner;
	GoodsOrderReceiver(GoodsOrderListFragment2 owner) {
		this.owner= owner;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		// A null adapter makes the reloaded page replace the current rows instead of being
		// appended.
		owner.adapter = null;
		owner.pageIndex = 1;
		new OrderListTask2(owner.getActivity(), owner.handler, owner.pageIndex, 4, null, null).execute();
	}
}
