/*
 * Reloads InquiryOrderListFragment from page 1 when a broadcast with the fragment's registered
 * action arrives. It nulls the adapter and resets pageNumber, then starts a GoodsOrderListTask
 * whose result InquiryOrderHandler uses as the new list.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.dalsatec.entity.DalsatecGoodsOrder;

class InquiryOrderReceiver extends BroadcastReceiver {
    private final InquiryOrderListFragment owner;

    InquiryOrderReceiver(InquiryOrderListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.owner.adapter = null;
        InquiryOrderListFragment inquiryOrderListFragment = this.owner;
        inquiryOrderListFragment.pageNumber = 1;
        new GoodsOrderListTask(this.owner.getActivity(), this.owner.handler, this.owner.pageNumber, DalsatecGoodsOrder.GOODS_TYPE5, this.owner.sortKey, this.owner.sortValue).execute(new Void[0]);
    }
}
