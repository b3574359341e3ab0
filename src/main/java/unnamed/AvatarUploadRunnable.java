/*
 * Runs on a worker thread and posts the chosen avatar file, the stored userId and a timestamp
 * token to the upload endpoint, then parses the JSON reply. Whether the upload succeeds or fails,
 * it sends message 1 with the result to the activity's handler, together with the local image
 * path.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import android.os.Message;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.dalsatec.activity.EditUserinfoActivity;
import net.dalsatec.entity.JsonResult;

/**
 * 上传裁剪好的头像（在子线程运行），结果和图片路径交给页面的 UploadHandler
 */
public class AvatarUploadRunnable implements Runnable {
	final EditUserinfoActivity activity;
	private final File file;
	private final String path;

	public AvatarUploadRunnable(EditUserinfoActivity activity, File file, String path) {
		this.activity = activity;
		this.file = file;
		this.path = path;
	}

	public void run() {
		// Starts as an empty result, so any failure before parsing still sends a message; that
		// result carries only the error text set in one of the catch blocks.
		JsonResult<String> result = new JsonResult<String>();
		Map<String, File> files = new HashMap<String, File>();
		files.put(file.getName(), file);
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", PreferenceStore.getInstance(activity).getString("userId", ""));
		params.put("desString", TokenUtil.encodeTimestampToken());
		try {
			String response = ImageUploader.upload("http://www.app.example/userInfoAction/uploadUserPicture.do", files, params);
			if (!TextUtils.isEmpty(response)) {
				// An empty response body leaves the empty result in place instead of parsing it.
				result = JsonUtil.fromJson(response, new TypeToken<JsonResult<String>>() {}.getType());
			}
		} catch (IOException e) {
			result.setMessage("请求失败！");
			e.printStackTrace();
		} catch (HttpStatusException e) {
			result.setMessage("服务器错误！");
			e.printStackTrace();
		} catch (Exception e) {
			result.setMessage("解析错误!");
			e.printStackTrace();
		}
		Message msg = activity.handler.obtainMessage(1, result);
		// The path travels in the message's data bundle, so the handler gets the local file path
		// alongside the server result.
		msg.getData().putString("path", path);
		activity.handler.sendMessage(msg);
	}
}
