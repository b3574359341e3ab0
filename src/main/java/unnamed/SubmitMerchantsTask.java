/*
 * Submits a merchant application behind a progress dialog. It posts the stored user id, the
 * merchant's link and type fields, its extra attributes as JSON and its image ids as form fields.
 * The constructor also gathers the given files into a map keyed by file name. On success the task
 * toasts a fixed notice, then sends message 2 with the reply's string data as obj. On failure it
 * toasts the error, and the dialog closes in both cases.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.dalsatec.entity.DalsaTecMerchants;
import net.dalsatec.entity.JsonResult;

public class SubmitMerchantsTask extends
		AsyncTask<Void, Void, JsonResult<String>> {

	private Map<String, String> params = new HashMap<String, String>();
	private Map<String, File> files = new HashMap<String, File>();
	private Context context;
	private Handler handler;
	private TipDialog progressDialog;

	public SubmitMerchantsTask(Context context, Handler handler,
			DalsaTecMerchants merchants, List<File> files) {
		super();
		this.context = context;
		this.handler = handler;
		params.put("userId", PreferenceStore.getInstance(context).getString(
				"userId", ""));
		// The merchants argument must be non-null, since every field below is read from it here.
		params.put("merurl", merchants.getMerurl());
		params.put("wgwurl", merchants.getWgwurl());
		params.put("wscurl", merchants.getWscurl());
		// The type is turned into text, so a type of 1 is sent as "1".
		params.put("merType", merchants.getMerType() + "");
		// The attribute map is serialized to one JSON string so it fits in a single form field.
		params.put("expattribute", JsonUtil.toJson(merchants
				.getExpattributeMaps()));
		params.put("imgids", merchants.getImgids());
		params.put("imgId", merchants.getImgId());
		params.put("desString", TokenUtil.encodeTimestampToken());
		// Files with the same name overwrite each other: of two files both named a.jpg, only the
		// later one in the list stays. A null list throws here.
		for (File file : files) {
			this.files.put(file.getName(), file);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new TipDialog(context);
		progressDialog.show();
		progressDialog.setMessage("正在提交中...");
	}

	@Override
	protected JsonResult<String> doInBackground(Void... voids) {
		JsonResult<String> result = new JsonResult<String>();
		String url = "https://www.shop.example/becomeOrgBaseAction/completeMerchants.do";
		try {
			String jsonResult = HttpUtil.post(url, params);
			if (!TextUtils.isEmpty(jsonResult)) {
				result = JsonUtil.fromJson(jsonResult,
						new SubmitMerchantsTypeToken(this).getType());
			}
		} catch (IOException e) {
			result.setMessage("请求失败！");
			e.printStackTrace();
		} catch (HttpStatusException serverException) {
			result.setMessage("服务器错误！");
			serverException.printStackTrace();
		} catch (Exception e) {
			result.setMessage("解析错误!");
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onPostExecute(JsonResult<String> result) {
		super.onPostExecute(result);
		if (result.isSuccess()) {
			ToastUtil.showToast(context, "提交成功");
			handler.sendMessage(handler.obtainMessage(
					2, result.getData()));
		} else {
			ToastUtil.showToast(context, result.getMessage());
		}
		progressDialog.dismissIfShowing();
	}
}
