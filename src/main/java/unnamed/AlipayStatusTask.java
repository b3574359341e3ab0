/*
 * Asks the server for the current user's Alipay status and reports it to the caller's Handler as
 * message 1 or 0. The constructor fills the request form. onPreExecute shows a progress dialog.
 * doInBackground posts the form and parses the reply with Gson. onPostExecute picks the message
 * code and closes the dialog.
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

public class AlipayStatusTask extends AsyncTask<Void, Integer, JsonResult<String>> {

	/**
	 * Built once in the constructor; doInBackground reaches it through this.params because its own
	 * varargs parameter has the same name.
	 */
	private Map<String, String> params = new HashMap<String, String>();
	private Context context;
	private TipDialog progressDialog;
	private Handler handler;
	
	public AlipayStatusTask(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		params.put("userId", PreferenceStore.getInstance(context).getString("userId", ""));
		// The token is computed here, when the task is built, not when the request is sent.
		params.put("desString", TokenUtil.encodeTimestampToken());
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new TipDialog(context);
		progressDialog.show();
		progressDialog.setMessage("正在处理中...");
	}
	
	@Override
	protected JsonResult<String> doInBackground(Void... params) {
		// An empty result is the fallback, so every path returns an object; an empty response
		// leaves it unchanged.
		JsonResult<String> result = new JsonResult<String>();
		try {
			String url = "http://www.mall.example/goodsAction/getUserAlipayStatus.do";
			String response = HttpUtil.post(url, this.params);
			if (!TextUtils.isEmpty(response)) {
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
		return result;
	}
	
	@Override
	protected void onPostExecute(JsonResult<String> result) {
		super.onPostExecute(result);
		// the status is carried in the message field: "1" means bound
		if ("1".equals(result.getMessage())) {
			// Anything other than "1", including error text or a null message, goes to the else
			// branch and sends 0.
			handler.sendMessage(handler.obtainMessage(1));
		} else {
			handler.sendMessage(handler.obtainMessage(0));
		}
		progressDialog.dismissIfShowing();
	}

}
