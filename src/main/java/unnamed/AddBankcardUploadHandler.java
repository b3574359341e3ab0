/*
 * Turns an image upload result into on-screen feedback on the main thread, reading the result code
 * from arg1 and the card side from arg2 (0 front, 1 back), as ImageUploadTask sets them.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import net.dalsatec.activity.AddBankcardActivity;

public class AddBankcardUploadHandler extends Handler {
	final AddBankcardActivity activity;

	public AddBankcardUploadHandler(AddBankcardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		int type = msg.arg2;
		int code = msg.arg1;
		// Only code 1 marks that side as uploaded. Any other code resets that side's image to a
		// fixed drawable and asks for a new upload.
		if (code == 1) {
			if(type == 0){
				AddBankcardActivity.setFrontUploaded(true);
			}else if(type == 1){
				AddBankcardActivity.setBackUploaded(true);
			}
			ToastUtil.showToast(activity, "图片上传成功！");
		} else {
			if (type == 0) {
				AddBankcardActivity.getFrontIdImage(activity).setImageDrawable(
						activity.getResources().getDrawable(2130838126));
			} else if (type == 1) {
				AddBankcardActivity.getBackIdImage(activity).setImageDrawable(
						activity.getResources().getDrawable(2130838127));
			}
			ToastUtil.showToast(activity, "图片上传失败，请重新上传！");
		}
		AddBankcardActivity.getUploadDialog(activity).cancel();
	}
}
