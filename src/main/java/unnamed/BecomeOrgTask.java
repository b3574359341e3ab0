/*
 * Submits a merchant application as a multipart upload on a background thread and reports the
 * outcome to the caller's Handler. The constructor copies the stored user id, the merchant's text
 * fields and the files into two maps, so later changes to the merchant object do not reach the
 * request. onPreExecute shows a progress dialog, uploadBecomeOrg sends both maps and parses the
 * reply through BecomeOrgType, and deliverResult either sends message 1 with the parsed user info
 * or shows a toast, then dismisses the dialog.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.dalsatec.entity.DalsaTecMerchants;
import net.dalsatec.entity.DalsaTecUserInfo;
import net.dalsatec.entity.JsonResult;

/**
 * 申请成为商家任务
 */
public class BecomeOrgTask extends AsyncTask {
	private Context context;
	private Handler handler;
	private Map<String, String> params = new HashMap<String, String>();
	private Map<String, File> files = new HashMap<String, File>();
	private TipDialog progressDialog;

	public BecomeOrgTask(Context context, Handler handler, DalsaTecMerchants goods, List<File> fileList) {
		this.context = context;
		this.handler = handler;
		this.params.put("userId", PreferenceStore.getInstance(context).getString("userId", ""));
		this.params.put("merName", goods.getMerName());
		this.params.put("linkman", goods.getLinkman());
		this.params.put("telphone", goods.getTelphone());
		this.params.put("cityName", goods.getCityName());
		
		this.params.put("linkaddr", goods.getLinkaddr());
		this.params.put("rek", goods.getRek());
		this.params.put("merTel", goods.getMerTel());
		// The token is computed once, when the task is built, not when it runs.
		this.params.put("desString", TokenUtil.encodeTimestampToken());

		// Files are keyed by name, so two files with the same name keep only the last one;
		// fileList must not be null.
		for (File file : fileList) {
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
	protected Object doInBackground(Object... params) {
		return uploadBecomeOrg();

	}

	protected JsonResult<DalsaTecUserInfo> uploadBecomeOrg(Void... params) {
		JsonResult<DalsaTecUserInfo> result = new JsonResult<DalsaTecUserInfo>();
		// A single catch covers both the upload and the parsing, so every failure sets the same
		// parse-error message on the otherwise empty result.
		try {
			String json = ImageUploader.upload("http://www.shop.example/haukeBecomeOrgBaseAction/becomeOrgBase.do", this.files, this.params);
			// An empty or null reply skips parsing and returns the result as constructed.
			if (!TextUtils.isEmpty(json)) {
				BecomeOrgType type = new BecomeOrgType(this);
				result = (JsonResult<DalsaTecUserInfo>) JsonUtil.fromJson(json, type.getType());
				Log.i("tag", result+"-*--------------------");
			}
		} catch (Exception e) {
			result.setMessage("解析错误!");
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onPostExecute(Object result) {
		deliverResult((JsonResult<DalsaTecUserInfo>) result);
	}

	protected void deliverResult(JsonResult<DalsaTecUserInfo> result) {
		super.onPostExecute(result);

		// Runs on the UI thread after the upload; the dialog is dismissed on both branches.
		if (result.isSuccess()) {
			handler.sendMessage(handler.obtainMessage(1, result.getData()));
		} else {
			ToastUtil.showToast(context, result.getMessage());
		}
		progressDialog.dismissIfShowing();
	}

}
