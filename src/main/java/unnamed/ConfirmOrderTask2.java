/*
 * Posts an order confirmation that names the order and an org base id, with the stored user id,
 * behind a progress dialog. The fields are fixed in the constructor, and the background step posts
 * them and parses the reply into a string result. The final step runs back on the UI thread: it
 * sends message 3 on success or toasts the error, then closes the dialog.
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

public class ConfirmOrderTask2 extends AsyncTask<Void, Void, JsonResult<String>> {

	private Context context;
	private Handler handler;
	private Map<String, String> params = new HashMap<>();
	private TipDialog progressDialog;

	public ConfirmOrderTask2(Context context, Handler handler,
			String orderId, String orgBaseId) {
		super();
		this.context = context;
		this.handler = handler;
		params.put("userId", PreferenceStore.getInstance(context).getString(
				"userId", ""));
		params.put("orderId", orderId);
		params.put("orgBaseId", orgBaseId);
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
		String url = "https://www.shop.example/goodsOrderAction/orgBaseConfirmOrder.do";
		try {
			String jsonResult = HttpUtil.post(url, params);
			if (!TextUtils.isEmpty(jsonResult)) {
				// The token subclass keeps the full generic type at runtime, so the reply is
				// parsed as a result holding a string. Its type argument must match this task's
				// result type.
				result = JsonUtil.fromJson(jsonResult,
						new ConfirmOrderTypeToken(this).getType());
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
			handler.sendMessage(handler.obtainMessage(3));
		} else {
			ToastUtil.showToast(context, result.getMessage());
		}
		progressDialog.dismissIfShowing();
	}
}
