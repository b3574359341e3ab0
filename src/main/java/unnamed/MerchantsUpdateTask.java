/*
 * Saves edited merchant details with a plain form POST, with no files, and reports the outcome
 * through a Handler. The constructor copies the merchant's ids, links, type and extra attributes,
 * plus image ids and a token, into params. onPreExecute shows the dialog, updateMerchants posts on
 * the worker thread, and deliverResult sends what 3 on success or toasts on failure, then closes
 * the dialog.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.dalsatec.entity.DalsaTecMerchants;
import net.dalsatec.entity.JsonResult;

public class MerchantsUpdateTask extends
		AsyncTask<Void, Void, JsonResult<String>> {
	private Context context;
	private Handler handler;
	private Map<String, String> params = new HashMap<String, String>();
	private LoadingDialog dialog;

	@Override
	protected JsonResult<String> doInBackground(Void... params) {
		return updateMerchants(params);
	}

	@Override
	protected void onPostExecute(JsonResult<String> result) {
		deliverResult(result);
	}

	/**
	 * merid and merType become text through + "". The link fields are stored exactly as the object
	 * returns them.
	 */
	public MerchantsUpdateTask(Context context, Handler handler,
			DalsaTecMerchants dalsatecMerchants, String merchantImgIds, String imgRas) {
		super();
		this.context = context;
		this.handler = handler;
		this.params.put("merid", dalsatecMerchants.getMerid() + "");
		this.params.put("merurl", dalsatecMerchants.getMerurl());
		this.params.put("wgwurl", dalsatecMerchants.getWgwurl());
		this.params.put("wscurl", dalsatecMerchants.getWscurl());
		this.params.put("merType", dalsatecMerchants.getMerType() + "");
		// The whole extra-attribute map travels as a single JSON string field.
		this.params.put("expattribute",
				JsonUtil.toJson(dalsatecMerchants.getExpattributeMaps()));
		this.params.put("imgids", merchantImgIds);
		this.params.put("imgId", imgRas);
		this.params.put("desString", TokenUtil.encodeTimestampToken());
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		dialog = new LoadingDialog(context);
		dialog.show();
		dialog.setMessage("正在处理中...");
	}

	/**
	 * A null or empty reply keeps the fresh result. The catches map IOException,
	 * HttpStatusException and anything else to separate messages.
	 */
	protected JsonResult<String> updateMerchants(Void... params) {
		JsonResult<String> result = new JsonResult<String>();
		try {
			String json = HttpUtil
					.post(
							"http://www.shop.example/becomeOrgBaseAction/updateOrgBaseInfo.do",
							this.params);
			if (!TextUtils.isEmpty(json)) {
				result = JsonUtil
						.fromJson(
								json,
								new MerchantsUpdateTypeToken(
										this).getType());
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
		return result;
	}

	/**
	 * obj carries the String data from the reply when the update succeeds.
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
