/*
 * Fetches the goods of one order by posting userId, orderId and a token to the URL given to
 * execute, then reports through a Handler. The constructor builds params. doInBackground runs
 * fetchOrderGoods on a worker thread, and onPostExecute passes the result to deliverResult on the
 * UI thread. No dialog is shown.
 */
package unnamed;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.dalsatec.entity.DalsaTecOrderUserGoods;
import net.dalsatec.entity.JsonResult;

public class OrderGoodsTask extends AsyncTask<String, Void, JsonResult<DalsaTecOrderUserGoods>> {
	private Activity activity;
	private Handler handler;
	private Map<String, String> params = new HashMap<String, String>();

	@Override
	protected JsonResult<DalsaTecOrderUserGoods> doInBackground(String... params) {
		return this.fetchOrderGoods(params);
	}

	@Override
	protected void onPostExecute(JsonResult<DalsaTecOrderUserGoods> result) {
		this.deliverResult(result);
	}

	public OrderGoodsTask(Activity activity, Handler handler, int orderId) {
		super();
		this.activity = activity;
		this.handler = handler;
		PreferenceStore store = PreferenceStore.getInstance(activity);
		// userId falls back to "0" when none is stored.
		this.params.put("userId", store.getString("userId", "0"));
		this.params.put("orderId", orderId + "");
		this.params.put("desString", TokenUtil.encodeTimestampToken());
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	/**
	 * urls[0] is the endpoint passed to execute. A null or empty reply returns the fresh result,
	 * and the three catches set distinct messages for network, HTTP-status and other failures.
	 */
	protected JsonResult<DalsaTecOrderUserGoods> fetchOrderGoods(String... urls) {
		JsonResult<DalsaTecOrderUserGoods> result = new JsonResult<DalsaTecOrderUserGoods>();
		try {
			String json = HttpUtil.post(urls[0], this.params);
			if (!TextUtils.isEmpty(json)) {
				result = JsonUtil
						.fromJson(
								json,
								new OrderGoodsTypeToken(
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
	 * What 1 goes out in both cases. On failure the message has no obj, so the receiver sees null,
	 * and a toast then shows the message.
	 */
	protected void deliverResult(JsonResult<DalsaTecOrderUserGoods> result) {
		super.onPostExecute(result);
		if (result.isSuccess()) {
			Message msg = handler.obtainMessage(1, result.getData());
			handler.sendMessage(msg);
		} else {
			Message msg = handler.obtainMessage(1);
			handler.sendMessage(msg);
			ToastUtil.showToast(activity, result.getMessage());
		}
	}

}
