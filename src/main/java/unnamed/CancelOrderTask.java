/*
 * Sends a cancel request for one order of the stored user on a background thread, with a
 * processing dialog shown in onPreExecute and dismissed in onPostExecute. On success it posts
 * message 3 to the handler; on failure it only toasts the result's message. The endpoint is fixed,
 * so execute takes no arguments.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.dalsatec.entity.JsonResult;

/**
 * 取消订单
 */
public class CancelOrderTask extends AsyncTask<Void, Void, JsonResult<String>> {
	private Context context;
	private TipDialog loadingDialog;
	private Map<String, String> params = new HashMap<String, String>();
	private Handler handler;

	public CancelOrderTask(Context context, Handler handler, String orderId) {
		super();
		this.context = context;
		this.handler = handler;
		PreferenceStore ps = PreferenceStore.getInstance(this.context);
		// A missing stored user id is sent as an empty string rather than left out.
		params.put("userId", ps.getString("userId", ""));
		params.put("orderId", orderId);
		params.put("desString", TokenUtil.encodeTimestampToken());
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		loadingDialog = new TipDialog(this.context);
		loadingDialog.show();
		loadingDialog.setMessage("处理中...");
	}

	@Override
	protected JsonResult<String> doInBackground(Void... params) {
		// These Void arguments shadow the params field and are ignored by cancelOrder, which posts
		// the field map built in the constructor.
		return cancelOrder(params);
	}

	protected JsonResult<String> cancelOrder(Void... orderId) {
		JsonResult<String> result = new JsonResult<String>();
		try {
			String json = HttpUtil.post("http://www.shop-server.example/goodsOrderAction/userCancelOrder.do", params);
			if (!TextUtils.isEmpty(json)) {
				result = JsonUtil.fromJson(json, new TypeToken<JsonResult<String>>() {}.getType());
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

	@Override
	protected void onPostExecute(JsonResult<String> result) {
		super.onPostExecute(result);
		if (result.isSuccess()) {
			// The handler is dereferenced without a check, so it must be non-null.
			handler.sendMessage(handler.obtainMessage(3));
		} else {
			ToastUtil.showToast(context, result.getMessage());
		}
		loadingDialog.dismissIfShowing();
	}
}
