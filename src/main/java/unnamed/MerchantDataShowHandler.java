/*
 * Handles the display screen's results by msg.what. Code 2 shows the loaded merchant. Code 3 marks
 * the merchant as awaiting review in preferences, shows a toast and closes the screen. Code 5
 * stores the configuration list.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import java.util.List;

import net.dalsatec.activity.MerchantDataShowActivity;
import net.dalsatec.entity.DalsaTecMerchants;

@SuppressLint("HandlerLeak")
public class MerchantDataShowHandler extends Handler {
	
	final MerchantDataShowActivity activity;
	
	public MerchantDataShowHandler(MerchantDataShowActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 2:
			// 加载商家信息成功
			DalsaTecMerchants merchant = (DalsaTecMerchants) msg.obj;
			activity.showMerchant(merchant);
			break;
		case 3:
			// 提交成功
			PreferenceStore.getInstance(activity).putString("merstate", "待审核");
			ToastUtil.showToast(activity, "修改成功");
			activity.finish();
			break;
		case 5:
			// 加载配置成功
			MerchantDataShowActivity.setConfigures(activity, (List) msg.obj);
			break;
		}
	}

}
