/*
 * Posts a request to cancel a return for an order, using the user id, order id, express number and
 * a token. On success the caller's Handler receives the bare code 6; on failure a toast shows the
 * message. A progress dialog covers the request from onPreExecute until onPostExecute finishes.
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

public class GoodsReturnCancelTask extends AsyncTask<Void, Integer, JsonResult<String>> {

	private Map<String, String> params = new HashMap<String, String>();
	private Context context;
	private TipDialog progressDialog;
	private Handler handler;
	
	public GoodsReturnCancelTask(Context context, Handler handler, String orderId, String expressNo) {
		this.context = context;
		this.handler = handler;
		params.put("userId", PreferenceStore.getInstance(context).getString("userId", ""));
		params.put("orderId", orderId);
		// The request key is "express", although the argument is expressNo.
		params.put("express", expressNo); 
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
	protected JsonResult<String> doInBackground(Void... params) {
		// Fallback result; an empty response or a caught exception returns it with only the
		// message possibly set.
		JsonResult<String> result = new JsonResult<String>();
		try {
			String url = "http://www.mall.example/goodsOrderAction/userCancelBack.do";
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
		if (result.isSuccess()) {
			// No object is attached, so the handler receives only the code 6.
			handler.sendMessage(handler.obtainMessage(6));
		} else {
			// The handler is not notified on failure; only the toast reports it.
			ToastUtil.showToast(context, result.getMessage());
		}
		// Dismissed after the branch, so it closes in both the success and failure cases.
		progressDialog.dismissIfShowing();
	}

}
