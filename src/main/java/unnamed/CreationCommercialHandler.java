/*
 * Main-thread handler for the merchant application page. Message 1 carries the updated user info,
 * which is saved to preferences before the confirmation toast appears and the page closes. Other
 * message codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import net.dalsatec.activity.CreationCommercialActivity;
import net.dalsatec.entity.DalsaTecUserInfo;

/**
 * 成为商家申请的处理器：1 申请已提交，带回更新后的用户信息（含 orgbaseId、merchantsId）
 */
public class CreationCommercialHandler extends Handler {

	final CreationCommercialActivity activity;

	public CreationCommercialHandler(CreationCommercialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			// 保存新的商户编号，商户管理入口据此查询审核状态
			CreationCommercialActivity.getPreferences(this.activity).saveUserInfo((DalsaTecUserInfo) msg.obj, true);
			ToastUtil.showToast(this.activity, "提交成功，请等待审核");
			this.activity.finish();
			break;
		}
	}
}
