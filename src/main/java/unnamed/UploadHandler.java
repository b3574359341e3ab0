/*
 * Handles the avatar upload reply. msg.obj holds the parsed JSON result, and the message's data
 * bundle holds the local image path under "path". On success the returned picture URL is saved and
 * the file is decoded. The decoded image is stored in PreferenceStore, keyed by the saved
 * userTelephone, and shown in the avatar view; a failure toasts the server message.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import net.dalsatec.activity.EditUserinfoActivity;
import net.dalsatec.entity.JsonResult;

/**
 * 头像上传结果：成功时记下新的头像地址，并把头像缓存在以手机号为键的本地存储中显示出来
 */
public class UploadHandler extends Handler {
	final EditUserinfoActivity activity;

	public UploadHandler(EditUserinfoActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismissIfShowing();
		}
		JsonResult<String> result = (JsonResult<String>) msg.obj;
		if (result.isSuccess()) {
			PreferenceStore prefs = PreferenceStore.getInstance(activity);
			prefs.putString("userPictureurl", result.getData());
			Bitmap avatar = BitmapFactory.decodeFile(msg.getData().getString("path"));
			prefs.putBitmap(prefs.getString("userTelephone", ""), avatar);
			EditUserinfoActivity.getAvatarImage(activity).setImageBitmap(avatar);
			ToastUtil.showToast(activity, "修改成功!");
		} else {
			ToastUtil.showToast(activity, result.getMessage());
		}
	}
}
