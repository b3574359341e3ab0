/*
 * Handler for UserCenterFragment's background results. what 1 carries a JsonResult from a
 * bank-card query and chooses between the cash-out screen and the add-card screen. what 2 carries
 * a string that is turned into an OAuth URL and opened as the 彩票 web page. Both paths read the
 * fragment's package-visible activity field.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import java.util.List;

import net.dalsatec.activity.AddBankcardActivity;
import net.dalsatec.activity.IntegralCashActivity;
import net.dalsatec.entity.JsonResult;

class UserCenterHandler extends Handler {
    final UserCenterFragment owner;

    UserCenterHandler(UserCenterFragment fragment) {
        // The no-argument Handler constructor binds to the looper of the constructing thread.
        super();
        owner = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                if (message.obj != null) {
                    JsonResult jr = (JsonResult)message.obj;
                    if (jr.isSuccess()) {
                        List bankInfos = (List)jr.getData();
                        // A non-empty list opens the cash-out screen; a null or empty list opens
                        // the add-card screen.
                        if (bankInfos != null && bankInfos.size() > 0) {
                            Intent intent = new Intent();
                            intent.setClass(owner.activity, IntegralCashActivity.class);
                            owner.startActivity(intent);
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(owner.activity, AddBankcardActivity.class);
                            owner.startActivity(intent);
                        }
                    } else {
                        // On failure, this exact message also opens the add-card screen, and the
                        // server message is toasted in every failure case.
                        if ("当前没有银行信息，请添加".equals(jr.getMessage())) {
                            Intent intent = new Intent();
                            intent.setClass(owner.activity, AddBankcardActivity.class);
                            owner.startActivity(intent);
                        }
                        ToastUtil.showToast(owner.activity, jr.getMessage());
                    }
                }
                // Runs for every what-1 message, including one with a null obj.
                owner.loadingDialog.cancel();
                break;
            case 2:
                try {
                    String body = (String)message.obj;
                    body = OAuthUrlBuilder.buildOAuthUrl(owner.activity, body);
                    IntentUtil.openWebPage(owner.activity, "彩票", body, 3);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(owner.activity, R.string.error_load_cashop);
                }
                break;

        }
    }
}
