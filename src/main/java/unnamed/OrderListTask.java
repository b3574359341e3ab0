/*
 * Loads one page of orders for the stored user from a fixed endpoint, filtered by a type and an
 * optional date range. The handler always gets message 1: with the parsed list on success, or with
 * null plus a toast on failure.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.dalsatec.entity.DalsaTecCz;
import net.dalsatec.entity.JsonResult;

/**
 * 获取订单
 */
public class OrderListTask extends AsyncTask<Void, Void, JsonResult<List<DalsaTecCz>>> {
	private Activity activity;
	private Map<String, String> params = new HashMap<String, String>();
	private Handler handler;

	public OrderListTask(Activity activity, Handler handler, int page, int type, String statTime, String endTime) {
		super();
		this.activity = activity;
		this.handler = handler;
		PreferenceStore ps = PreferenceStore.getInstance(this.activity);
		params.put("userId", ps.getString("userId", ""));
		params.put("page", page + "");
		params.put("type", type + "");
		// Both keys, "statTime" and "endTime" exactly as written, are added only when neither date
		// is empty; a single date is dropped.
		if (!TextUtils.isEmpty(statTime) && !TextUtils.isEmpty(endTime)) {
			params.put("statTime", statTime);
			params.put("endTime", endTime);
		}
		// The token is fixed here, at construction, not when the request runs.
		params.put("desString", TokenUtil.encodeTimestampToken());
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected JsonResult<List<DalsaTecCz>> doInBackground(Void... params) {
		// These Void arguments shadow the params field and are unused; fetchOrderList posts the
		// field map.
		return fetchOrderList(params);
	}

	protected JsonResult<List<DalsaTecCz>> fetchOrderList(Void... userId) {
		JsonResult<List<DalsaTecCz>> result = new JsonResult<List<DalsaTecCz>>();
		try {
			String json = HttpUtil.post("http://www.shop-server.example/goodsOrderAction/getAllOrderList.do", params);
			if (!TextUtils.isEmpty(json)) {
				result = JsonUtil.fromJson(json, new TypeToken<JsonResult<List<DalsaTecCz>>>() {}.getType());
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
	protected void onPostExecute(JsonResult<List<DalsaTecCz>> result) {
		super.onPostExecute(result);
		if (result.isSuccess()) {
			handler.sendMessage(handler.obtainMessage(1, result.getData()));
		} else {
			// The success path uses the same code, so a null object is how the handler tells
			// failure apart.
			handler.sendMessage(handler.obtainMessage(1, null));
			ToastUtil.showToast(activity, result.getMessage());
		}
	}
}
