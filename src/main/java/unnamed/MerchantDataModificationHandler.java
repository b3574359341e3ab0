/*
 * Routes the edit screen's background results by msg.what. Code 2 shows the loaded merchant, and 3
 * marks the merchant as awaiting review in preferences and closes the screen. Code 4 places an
 * uploaded image in the selected slot. Code 5 stores the merchant types and then loads the
 * merchant, so in a normal load 5 arrives before 2.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import java.util.List;

import net.dalsatec.activity.MerchantDataModificationActivity;
import net.dalsatec.entity.DalsaTecMerchants;
import net.dalsatec.entity.DalsatecGoodsImage;

@SuppressLint("HandlerLeak")
public class MerchantDataModificationHandler extends Handler {
	
	final MerchantDataModificationActivity activity;
	
	public MerchantDataModificationHandler(MerchantDataModificationActivity activity) {
		this.activity = activity;
	}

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
			ToastUtil.showToast(activity, "提交成功");
			activity.finish();
			break;
		case 4:
			// 获取服务器图片成功
			DalsatecGoodsImage dalsatecGoodsImage = (DalsatecGoodsImage) msg.obj;
			// A slot that already holds an image is emptied first, so the new image replaces it,
			// and a slot at the end is appended. For example, with 3 images, index 1 replaces the
			// second and index 3 adds a fourth.
			if (MerchantDataModificationActivity.getSelectedIndex(activity) < MerchantDataModificationActivity.getNewImages(activity).size()) {
				MerchantDataModificationActivity.getNewImages(activity).remove(MerchantDataModificationActivity.getSelectedIndex(activity));
			}
			MerchantDataModificationActivity.getNewImages(activity).add(MerchantDataModificationActivity.getSelectedIndex(activity), dalsatecGoodsImage);
			// The same image also goes into the map keyed by slot index, replacing any earlier
			// entry.
			MerchantDataModificationActivity.getExistingImages(activity).put(MerchantDataModificationActivity.getSelectedIndex(activity), dalsatecGoodsImage);
			break;
		case 5:
			// 加载配置成功
			MerchantDataModificationActivity.setMerchantTypes(activity, (List) msg.obj);
			// The types are in place before loadMerchant runs.
			activity.loadMerchant();
			break;
		}
	}

}
