/*
 * Starts payment when the confirm button is pressed. It builds an AlipayHelper for the activity's
 * action handler and order id, and builds order info from the goods name, a fixed description and
 * a total price. It then calls pay and cancels the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import java.math.BigDecimal;

import net.dalsatec.activity.OrderInfo2Activity;

/**
 * 点击确认付款的监听器
 * 
 */
public class OrderInfo2ConfirmListener implements DialogInterface.OnClickListener {
	final OrderInfo2Activity activity;
	
	public OrderInfo2ConfirmListener(OrderInfo2Activity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		AlipayHelper payDialog = new AlipayHelper(activity, OrderInfo2Activity.getActionHandler(activity), OrderInfo2Activity.getOrderId(activity));
		// A nonzero goods money uses goods money as the unit price with the discounted-goods
		// description. Zero falls back to the goods price with the cash-purchase description.
		if (OrderInfo2Activity.getGoodsMoney(activity) != 0) {
			// 参数：商品名称,商品描述,商品价格
			String orderInfo = payDialog.buildOrderInfo(OrderInfo2Activity.getGoodsName(activity), "优惠购商品", multiply(String.valueOf(OrderInfo2Activity.getGoodsMoney(activity)), String.valueOf(OrderInfo2Activity.getGoodsNum(activity))));
			
			payDialog.pay(orderInfo);
		} else {
			String orderInfo = payDialog.buildOrderInfo(OrderInfo2Activity.getGoodsName(activity), "现金直购商品", multiply(String.valueOf(OrderInfo2Activity.getGoodsPrice(activity)), String.valueOf(OrderInfo2Activity.getGoodsNum(activity))));
		
			payDialog.pay(orderInfo);
		}
		
		dialog.cancel();
	}

	/**
	 * Multiplies in BigDecimal from the decimal strings, so no float rounding enters the total.
	 * toPlainString keeps plain notation without an exponent, so "12.5" times "3" gives "37.5".
	 */
	private static String multiply(String unit, String count) {
		return new BigDecimal(unit).multiply(new BigDecimal(count)).toPlainString();
	}
}
