/*
 * Turns a claim result into changes on the owning AdvertFragment2: a success toast, a jump to
 * CoinsActivity, and marking both the button label and the advert as claimed, so later taps are
 * refused.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import net.dalsatec.activity.CoinsActivity;

/**
 * Handles RewardTask results. Only what == 1 (success) is acted on; other codes are ignored.
 */
class AdvertClaimHandler implements Handler.Callback {
    final AdvertFragment2 owner;

    AdvertClaimHandler(AdvertFragment2 owner) {
        super();
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            // AdScore成功
            ToastUtil.showToast(owner.context, "领取成功!");
            final Intent intent = new Intent(owner.context,
                    CoinsActivity.class);
            owner.startActivity(intent);// 转到金币页
            owner.claimButton.setText("已领取");
            // Keeps the advert model in step with the label, so onViewCreated shows the claimed
            // text again if the view is rebuilt.
            owner.advert.setCountDone(1);
            break;
        }
        return false;
    }

}
