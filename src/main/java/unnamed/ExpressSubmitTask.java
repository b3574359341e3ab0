/*
 * Submits a shipping number for an order, posting the stored user id, the order id, the number and
 * a token to the URL given as the first execute argument. No dialog is shown. Success sends
 * message 7 to the handler; failure only shows a toast.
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
 * 物流编号提交
 */
public class ExpressSubmitTask extends AsyncTask<String, Void, JsonResult<String>> {
	private Context context;
	private Map<String, String> params = new HashMap<String, String>();
	private Handler handler;

	public ExpressSubmitTask(Context context, Handler handler, String orderId, String express) {
		super();
		this.context = context;
		this.handler = handler;
		PreferenceStore ps = PreferenceStore.getInstance(this.context);
		params.put("userId", ps.getString("userId", ""));
		params.put("orderId", orderId);
		// Stored under the key "express" exactly as passed; the value gets no check for empty or
		// null.
		params.put("express", express);
		params.put("desString", TokenUtil.encodeTimestampToken());
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected JsonResult<String> doInBackground(String... url) {
		return submitExpress(url);
	}

	protected JsonResult<String> submitExpress(String... url) {
		JsonResult<String> result = new JsonResult<String>();
		try {
			// Executing with no URL makes url[0] throw inside the try, which ends in the
			// parse-error message.
			String json = HttpUtil.post(url[0], params);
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
			handler.sendMessage(handler.obtainMessage(7));
		} else {
			// On this path the handler gets no message, so the caller learns of failure only
			// through the toast.
			ToastUtil.showToast(context, result.getMessage());
		}
	}
}
