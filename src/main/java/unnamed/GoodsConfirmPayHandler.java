/*
 * Drives the payment flow on the order screen: message 3 stores the new order id and opens the pay
 * dialog, message 1 reads the payment result, and message 2 shows a check result in a toast. Other
 * codes do nothing.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import net.dalsatec.activity.GoodsConfirmOrderActivity;
import net.dalsatec.activity.SucceedExchangeActivity;

public class GoodsConfirmPayHandler extends Handler {

    final GoodsConfirmOrderActivity activity;

    private GoodsConfirmPayHandler(GoodsConfirmOrderActivity activity) {
        this.activity = activity;
    }

    /**
     * The second argument is ignored; this constructor only makes the private one reachable.
     */
    public GoodsConfirmPayHandler(GoodsConfirmOrderActivity activity, GoodsConfirmPayHandler other) {
        this(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                // Status 9000 is treated as paid and 8000 as still being confirmed; any other
                // status counts as failed and returns to the order info screen.
                AlipayResult payResult = new AlipayResult((String) msg.obj);
                String resultStatus = payResult.status;
                if (TextUtils.equals(resultStatus, "9000")) {
                    ToastUtil.showToast(activity, "支付成功");
                    Intent intent = new Intent(activity, SucceedExchangeActivity.class);
                    if ("6".equals(GoodsConfirmOrderActivity.getGoodsType(activity))) {
                        // For type 6 goods, the pay amount is subtracted from the stored
                        // userScores: for example 500 minus 120 stores "380.0". An empty or
                        // non-numeric value throws NumberFormatException.
                        float vscores = Float.parseFloat(GoodsConfirmOrderActivity.getPrefs(activity).getString("userScores", ""));
                        GoodsConfirmOrderActivity.getPrefs(activity).putString("userScores", String.valueOf(vscores - GoodsConfirmOrderActivity.getPayAmount(activity)));
                        // The type extra is 6 for type 6 goods and 5 for any other type.
                        intent.putExtra("type", 6);
                    } else {
                        intent.putExtra("type", 5);
                    }
                    activity.startActivity(intent);
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    ToastUtil.showToast(activity, "支付结果确认中");
                } else {
                    ToastUtil.showToast(activity, "支付失败");
                    activity.gotoOrderInfo();
                }
                break;
            case 2:
                ToastUtil.showToast(activity, "检查结果为：" + msg.obj);
                break;
            case 3:
                String orderId = (String) msg.obj;
                GoodsConfirmOrderActivity.setOrderId(activity, orderId);
                activity.showPayDialog();
                break;
        }
    }
}
