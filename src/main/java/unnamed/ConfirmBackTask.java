/*
 * Posts a confirm-back request for one order, with the stored user id, while a progress dialog is
 * shown. onPreExecute creates the dialog on the UI thread, and doInBackground posts the three
 * fields and parses the reply. onPostExecute sends message 5 with no payload on success or toasts
 * the message otherwise, and it closes the dialog in both branches.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.dalsatec.entity.JsonResult;

public class ConfirmBackTask extends
		AsyncTask<Void, Void, JsonResult<String>> {



	private Context context;
	private Handler handler;
	private Map<String, String> params = new HashMap<String, String>();
	private TipDialog progressDialog;

	public ConfirmBackTask(Context context, Handler handler, String orderId) {
		super();
		this.context = context;
		this.handler = handler;
		params.put("userId", PreferenceStore.getInstance(context).getString(
				"userId", ""));
		params.put("orderId", orderId);
		params.put("desString", TokenUtil.encodeTimestampToken());
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new TipDialog(context);
		progressDialog.show();
		progressDialog.setMessage("处理中...");
	}

	@Override
	protected JsonResult<String> doInBackground(Void... voids) {
		JsonResult<String> result = new JsonResult<String>();
		String url = "https://www.shop.example/goodsOrderAction/orgBaseConfirmBack.do";
		// Each catch writes its message onto the default result, because a failure in post or
		// fromJson happens before any parsed result is assigned. Anything that is not an
		// IOException or HttpStatusException, such as a parse failure, falls to the last branch.
		try {
			String jsonResult = HttpUtil.post(url, params);
			if (!TextUtils.isEmpty(jsonResult)) {
				result = JsonUtil.fromJson(jsonResult,
						new ConfirmBackTypeToken(this).getType());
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
			handler.sendMessage(handler.obtainMessage(
					5));
		} else {
			ToastUtil.showToast(context, result.getMessage());
		}
		progressDialog.dismissIfShowing();
	}

}
