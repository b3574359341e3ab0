/*
 * Builds the order description for goods type 5 or 6 and starts payment through a helper bound to
 * the activity's handler and order id. Type 5 charges the stored pay amount; type 6 charges the
 * amount shown in the money view.
 */
package unnamed;

import android.content.DialogInterface;

import net.dalsatec.activity.GoodsConfirmOrderActivity;

public class GoodsConfirmPayDialogListener implements DialogInterface.OnClickListener {

    final GoodsConfirmOrderActivity activity;

    public GoodsConfirmPayDialogListener(GoodsConfirmOrderActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        AlipayHelper pay = new AlipayHelper(activity,
                GoodsConfirmOrderActivity.getHandler(activity), GoodsConfirmOrderActivity.getOrderId(activity));
        // Any other goods type leaves the order info empty, and pay is still called.
        String orderInfo = "";
        if ("5".equals(GoodsConfirmOrderActivity.getGoodsType(activity))) {
            orderInfo = pay.buildOrderInfo(GoodsConfirmOrderActivity.getIntent2(activity).getStringExtra("goodsName"),
                    "现金直购商品", String.valueOf(GoodsConfirmOrderActivity.getPayAmount(activity)));
        } else if ("6".equals(GoodsConfirmOrderActivity.getGoodsType(activity))) {
            // The shown money text must parse as a float, or NumberFormatException is thrown
            // before payment starts.
            float amount = Float.parseFloat(GoodsConfirmOrderActivity.getMoneyView(activity).getText().toString());
            orderInfo = pay.buildOrderInfo(GoodsConfirmOrderActivity.getIntent2(activity).getStringExtra("goodsName"),
                    "优惠购商品", String.valueOf(amount));
        }
        pay.pay(orderInfo);
        dialog.cancel();
    }
}
