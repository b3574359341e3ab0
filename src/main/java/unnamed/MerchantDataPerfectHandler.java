/*
 * Handles the completion screen's background results by msg.what. Code 2 marks the merchant as
 * awaiting review and closes the screen. Code 4 puts an uploaded image in the pending slot, and 5
 * stores the configuration list. Other codes do nothing.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import java.util.List;

import net.dalsatec.activity.MerchantDataPerfectActivity;
import net.dalsatec.entity.DalsatecGoodsImage;

@SuppressLint("HandlerLeak")
public class MerchantDataPerfectHandler extends Handler {
	
	final MerchantDataPerfectActivity activity;
	
	public MerchantDataPerfectHandler(MerchantDataPerfectActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 2:
			// 提交成功
			PreferenceStore.getInstance(activity).putString("merstate", "待审核");
			activity.finish();
			break;
		case 4:
			// 获取服务器图片成功
			DalsatecGoodsImage dalsatecGoodsImage = (DalsatecGoodsImage) msg.obj;
			// An occupied slot is emptied first, so the new image replaces it. For example, with 2
			// images, index 0 replaces the first and index 2 appends.
			if (MerchantDataPerfectActivity.getPendingImageIndex(activity) < MerchantDataPerfectActivity.getGoodsImages(activity).size()) {
				MerchantDataPerfectActivity.getGoodsImages(activity).remove(MerchantDataPerfectActivity.getPendingImageIndex(activity));
			}
			MerchantDataPerfectActivity.getGoodsImages(activity).add(MerchantDataPerfectActivity.getPendingImageIndex(activity), dalsatecGoodsImage);
			// The map keyed by slot index gets the same image, replacing any earlier entry.
			MerchantDataPerfectActivity.getSelectedImages(activity).put(MerchantDataPerfectActivity.getPendingImageIndex(activity), dalsatecGoodsImage);
			break;
		case 5:
			MerchantDataPerfectActivity.setConfigures(activity, (List)msg.obj);
			break;
		}
	}

}
