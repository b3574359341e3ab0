/*
 * Updates an organisation's base information and uploads its images in one multipart request, then
 * reports through a Handler. The constructor copies the organisation fields, the image ids and a
 * token into params and keys each image file. onPreExecute shows the dialog, uploadOrgBase sends
 * everything on the worker thread, and deliverResult sends what 3 on success or toasts on failure,
 * then dismisses the dialog.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.dalsatec.entity.DalsaTecOrgBase;
import net.dalsatec.entity.JsonResult;

public class OrgBaseUpdateTask extends AsyncTask<Void, Void, JsonResult<String>> {
	private Context context;
	private Handler handler;
	private Map<String, String> params = new HashMap<String, String>();
	private Map<String, File> files = new HashMap<String, File>();
	private LoadingDialog dialog;

	@Override
	protected JsonResult<String> doInBackground(Void... params) {
		return uploadOrgBase(params);
	}

	@Override
	protected void onPostExecute(JsonResult<String> result) {
		deliverResult(result);
	}

	public OrgBaseUpdateTask(Context context, Handler handler,
			DalsaTecOrgBase dalsaTecOrgBase, String orgIds, List<File> imgFileList) {
		super();
		this.context = context;
		this.handler = handler;
		PreferenceStore store = PreferenceStore.getInstance(context);
		// orgid is read from the stored orgbaseId, not from the passed object, and is an empty
		// string if none is stored.
		this.params.put("orgid", store.getString("orgbaseId", ""));
		this.params.put("orgName", dalsaTecOrgBase.getOrgName());
		this.params.put("linker", dalsaTecOrgBase.getLinker());
		this.params.put("linktel", dalsaTecOrgBase.getLinktel());
		this.params.put("orgTel", dalsaTecOrgBase.getOrgTel());
		this.params.put("cityName", dalsaTecOrgBase.getCityName());
		this.params.put("linkaddr", dalsaTecOrgBase.getLinkaddr());
		this.params.put("rek", dalsaTecOrgBase.getRek());
		this.params.put("orgimg", orgIds);
		this.params.put("desString", TokenUtil.encodeTimestampToken());

		// Each key is the current milliseconds plus the file name, so files added together are
		// told apart by name. An empty list uploads no files.
		for (File file : imgFileList) {
			this.files.put(System.currentTimeMillis() + file.getName(), file);
		}

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		dialog = new LoadingDialog(context);
		dialog.show();
		dialog.setMessage("正在处理中...");
	}

	/**
	 * Every exception from the upload or from parsing ends in one catch with the parse-error
	 * message.
	 */
	protected JsonResult<String> uploadOrgBase(Void... params) {
		JsonResult<String> result = new JsonResult<String>();
		try {
			String json = ImageUploader
					.upload(
							"http://www.shop.example/orgBaseAction/updateOrgBaseInfo.do",
							this.files, this.params);
			if (!TextUtils.isEmpty(json)) {
				result = JsonUtil
						.fromJson(
								json,
								new OrgBaseUpdateTypeToken(
										this).getType());
			}
		} catch (Exception e) {
			result.setMessage("解析错误!");
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * The dialog is non-null here because onPreExecute created it before the background work
	 * started.
	 */
	protected void deliverResult(JsonResult<String> result) {
		super.onPostExecute(result);
		if (result.isSuccess()) {
			Message msg = handler.obtainMessage(3, result.getData());
			handler.sendMessage(msg);
		} else {
			ToastUtil.showToast(context, result.getMessage());
		}
		dialog.dismissIfShowing();
	}

}
