/*
 * Loads one page of reward-money detail records for the stored user from a fixed endpoint,
 * filtered by a come type and an optional date range. Success sends message 1 with the list;
 * failure toasts the message and then sends message 2 with no object. The request map is built
 * entirely in the constructor.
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

import net.dalsatec.entity.DalsaTecMoney;
import net.dalsatec.entity.JsonResult;

/**
 * 获取奖励金明细
 */
public class MoneyListTask extends AsyncTask<Void, Void, JsonResult<List<DalsaTecMoney>>> {
	private Activity activity;
	private Map<String, String> params = new HashMap<String, String>();
	private Handler handler;

	public MoneyListTask(Activity activity, Handler handler, int page, int moneyComeType, String startTime, String endTime) {
		super();
		this.activity = activity;
		this.handler = handler;
		PreferenceStore ps = PreferenceStore.getInstance(this.activity);
		params.put("userId", ps.getString("userId", ""));
		params.put("page", page + "");
		// The type is sent as decimal text, so 3 becomes "3".
		params.put("moneyComeType", moneyComeType + "");
		// Dates are sent only as a pair: if either is empty both are dropped, so a start with no
		// end sends no date filter at all.
		if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
			params.put("startTime", startTime);
			params.put("endTime", endTime);
		}
		params.put("desString", TokenUtil.encodeTimestampToken());
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected JsonResult<List<DalsaTecMoney>> doInBackground(Void... params) {
		// The Void arguments are passed through but unused; the constructor-built field map is
		// what gets posted.
		return fetchMoneyList(params);
	}

	protected JsonResult<List<DalsaTecMoney>> fetchMoneyList(Void... userId) {
		JsonResult<List<DalsaTecMoney>> result = new JsonResult<List<DalsaTecMoney>>();
		try {
			String json = HttpUtil.post("http://www.shop-server.example/userAdvertisingAction/detailMoney.do", params);
			if (!TextUtils.isEmpty(json)) {
				result = JsonUtil.fromJson(json, new TypeToken<JsonResult<List<DalsaTecMoney>>>() {}.getType());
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
	protected void onPostExecute(JsonResult<List<DalsaTecMoney>> result) {
		super.onPostExecute(result);
		if (result.isSuccess()) {
			handler.sendMessage(handler.obtainMessage(1, result.getData()));
		} else {
			ToastUtil.showToast(activity, result.getMessage());
			// Message 2 carries no object, so the handler must not expect a list on this path.
			handler.sendMessage(handler.obtainMessage(2));
		}
	}
}
