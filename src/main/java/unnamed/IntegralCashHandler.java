/*
 * Handles the bank-card query result on the cash-out screen. A successful JsonResult stores its
 * data as the card list. A failed one either opens the add-card screen or shows its message, and
 * then closes this screen.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import java.util.List;

import net.dalsatec.activity.AddBankcardActivity;
import net.dalsatec.activity.IntegralCashActivity;
import net.dalsatec.entity.JsonResult;

public class IntegralCashHandler extends Handler {

    final IntegralCashActivity activity;

    public IntegralCashHandler(IntegralCashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // A null obj skips all handling but still cancels the loading dialog below.
        if (msg.obj != null) {
            JsonResult json = (JsonResult) msg.obj;
            if (json.isSuccess()) {
                activity.bankCardList = (List) json.getData();
                // A null or empty list asks the user to add a card. Otherwise the list goes on to
                // refreshBankCardInfo.
                if (activity.bankCardList == null || activity.bankCardList.isEmpty()) {
                    ToastUtil.showToast(activity, "请添加提现银行卡号");
                } else {
                    IntegralCashActivity.refreshBankCardInfo(activity);
                }
            } else {
                // With the static loadingFlag set, a failure sends the user to add a card; in
                // either case the activity finishes.
                if (IntegralCashActivity.loadingFlag) {
                    Intent intent = new Intent();
                    intent.setClass(activity.getApplicationContext(), AddBankcardActivity.class);
                    activity.startActivity(intent);
                } else {
                    ToastUtil.showToast(activity, json.getMessage());
                }
                activity.finish();
            }
        }
        activity.loadingDialog.cancel();
    }
}
