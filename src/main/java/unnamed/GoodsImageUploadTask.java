/*
 * Uploads one goods image as multipart form data, along with a path, a name sent as "message" and
 * a timestamp token, then hands the parsed image record to a Handler. The constructor builds the
 * params and files maps. onPreExecute creates and shows the dialog, uploadImage runs on the worker
 * thread, and deliverResult sends what 4 or shows a toast before dismissing the dialog.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import net.dalsatec.entity.DalsatecGoodsImage;
import net.dalsatec.entity.JsonResult;

public class GoodsImageUploadTask extends
		AsyncTask<Void, Void, JsonResult<DalsatecGoodsImage>> {
	private Context context;
	private Handler handler;
	private Map<String, String> params = new HashMap<String, String>();
	private Map<String, File> files = new HashMap<String, File>();
	private LoadingDialog dialog;

	@Override
	protected JsonResult<DalsatecGoodsImage> doInBackground(Void... params) {
		return uploadImage(params);
	}

	@Override
	protected void onPostExecute(JsonResult<DalsatecGoodsImage> result) {
		deliverResult(result);
	}

	public GoodsImageUploadTask(Context context, Handler handler, String path,
			String name, File file) {
		super();
		this.context = context;
		this.handler = handler;
		this.params.put("path", path);
		this.params.put("message", name);
		this.params.put("desString", TokenUtil.encodeTimestampToken());
		// The map key is the current time in milliseconds followed by the file name, e.g. 12345
		// and photo.jpg give "12345photo.jpg".
		this.files.put(System.currentTimeMillis() + file.getName(), file);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		dialog = new LoadingDialog(context);
		dialog.show();
		dialog.setMessage("正在上传中...");
	}

	/**
	 * Network, server and parsing exceptions all end in the same catch, so each sets the
	 * parse-error message.
	 */
	protected JsonResult<DalsatecGoodsImage> uploadImage(Void... params) {
		JsonResult<DalsatecGoodsImage> result = new JsonResult<DalsatecGoodsImage>();
		try {
			String json = ImageUploader.upload(
					"http://www.shop.example/uploadImgFileAction/uploadImgFile.do",
					this.files, this.params);
			if (!TextUtils.isEmpty(json)) {
				result = JsonUtil
						.fromJson(
								json,
								new GoodsImageUploadTypeToken(
										this).getType());
			}
		} catch (Exception e) {
			result.setMessage("解析错误!");
			e.printStackTrace();
		}
		return result;
	}

	protected void deliverResult(JsonResult<DalsatecGoodsImage> result) {
		super.onPostExecute(result);
		if (result.isSuccess()) {
			Message msg = handler.obtainMessage(4, result.getData());
			handler.sendMessage(msg);
		} else {
			ToastUtil.showToast(context, result.getMessage());
		}
		// dialog is set here because onPreExecute runs before onPostExecute for the same task.
		dialog.dismissIfShowing();
	}

}
