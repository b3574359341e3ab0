/*
 * Receives one page of results for whichever of three tabs is active and adds it to that tab's
 * adapter. Tab 1 holds orders, tab 2 recharges and tab 3 the list shown by
 * GoldReflectedListAdapter. Each tab keeps a separate adapter, which is created and bound on that
 * tab's first page and extended afterwards. For any tab, the handler then hides the loading view,
 * shows the list, ends load-more and re-enables the three tab buttons.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import net.dalsatec.activity.MyOrderActivity;

/**
 * 我的订单处理器
 * 
 */
public class MyOrderHandler extends Handler{
	final MyOrderActivity activity;
	
	public MyOrderHandler(MyOrderActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// The page counter advances on every message before the tab is checked. This happens even
		// when the payload is null or the tab matches none of 1 to 3.
		MyOrderActivity.setPage(activity, MyOrderActivity.getPage(activity) + 1);
		
		if (MyOrderActivity.getTab(activity) == 1) {
			List orderList = (List) msg.obj;
			// A null payload becomes an empty list, so the first page still creates and binds the
			// adapter.
			if (orderList == null) {
				orderList = new ArrayList();
			}
			
			if (MyOrderActivity.getOrdersAdapter(activity) == null) {
				MyOrderActivity.setOrdersAdapter(activity, new OrderListAdapter(activity, orderList));
				MyOrderActivity.getListView(activity).setAdapter(MyOrderActivity.getOrdersAdapter(activity));
			} else {
				MyOrderActivity.getOrdersAdapter(activity).addOrders(orderList);
			}
		} else if (MyOrderActivity.getTab(activity) == 2) {
			List recharges = (List) msg.obj;
			if (recharges == null) {
				recharges = new ArrayList();
			}
			
			// The recharge tab's adapter is reached through getOrderListAdapter, which is a
			// different field from the tab 1 orders adapter.
			if (MyOrderActivity.getOrderListAdapter(activity) == null) {
				MyOrderActivity.setOrderListAdapter(activity, new RechargeAdapter(activity, recharges));
				MyOrderActivity.getListView(activity).setAdapter(MyOrderActivity.getOrderListAdapter(activity));
			} else {
				MyOrderActivity.getOrderListAdapter(activity).addRecharges(recharges);
			}
		} else if (MyOrderActivity.getTab(activity) == 3) {
			List orderList = (List) msg.obj;
			if (orderList == null) {
				orderList = new ArrayList();
			}
			if (MyOrderActivity.getShippedAdapter(activity) == null) {
				MyOrderActivity.setShippedAdapter(activity, new GoldReflectedListAdapter(activity, orderList));
				MyOrderActivity.getListView(activity).setAdapter(MyOrderActivity.getShippedAdapter(activity));
			} else {
				MyOrderActivity.getShippedAdapter(activity).addReflections(orderList);
			}
		}
		
		// These view resets run for every tab value, including values outside 1 to 3.
		MyOrderActivity.getLoadingLayout(activity).setVisibility(View.GONE);
		MyOrderActivity.getListView(activity).setVisibility(View.VISIBLE);
		MyOrderActivity.getListView(activity).stopLoadMore();
		MyOrderActivity.getTab1Button(activity).setEnabled(true);
		MyOrderActivity.getTab2Button(activity).setEnabled(true);
		MyOrderActivity.getTab3Button(activity).setEnabled(true);
	}
}
