/*
 * Loads a page of gold records for the stored user and reports them to a Handler. The URL is not
 * fixed: execute must be given it as its first argument, which doInBackground reads as params[0].
 * Both constructors read userId from PreferenceStore and add a timestamp token. The longer
 * constructor also sets a type and, when both times are given, a time range. onPostExecute always
 * sends what 1, with the parsed list on success, or with null plus a toast on failure.
 */
package unnamed;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.dalsatec.entity.DalsaTecGoldReflected;
import net.dalsatec.entity.JsonResult;

public class GoldReflectedTask extends
		AsyncTask<String, Integer, JsonResult<List<DalsaTecGoldReflected>>> {

	private Activity activity;
	private Map<String, String> params = new HashMap<String, String>();
	private Handler handler;

	public GoldReflectedTask(Activity activity, Handler handler, int page) {
		this.activity = activity;
		this.handler = handler;

		PreferenceStore store = PreferenceStore.getInstance(activity);
		// A missing stored userId is sent as an empty string, not left out.
		params.put("userId", store.getString("userId", ""));
		params.put("page", page + "");
		params.put("desString", TokenUtil.encodeTimestampToken());
	}

	public GoldReflectedTask(Activity activity, Handler handler, int page,
			int type, String startTime, String endTime) {
		this.activity = activity;
		this.handler = handler;

		PreferenceStore store = PreferenceStore.getInstance(activity);
		params.put("userId", store.getString("userId", ""));
		params.put("page", page + "");
		params.put("type", type + "");
		// Both bounds must be non-empty. If only one is given, neither is sent.
		if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
			params.put("statTime", startTime);
			params.put("endTime", endTime);
		}
		params.put("desString", TokenUtil.encodeTimestampToken());
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected JsonResult<List<DalsaTecGoldReflected>> doInBackground(
			String... params) {
		JsonResult<List<DalsaTecGoldReflected>> result = new JsonResult<List<DalsaTecGoldReflected>>();
		try {
			// Here params is the execute varargs. Calling execute() with no URL throws
			// ArrayIndexOutOfBoundsException, and the last catch reports that as the parse-error
			// message.
			String jsonString = HttpUtil.post(params[0], this.params);
			if (!TextUtils.isEmpty(jsonString)) {
				result = JsonUtil
						.fromJson(
								jsonString,
								new GoldReflectedTypeToken(this).getType());
			}
		} catch (java.io.IOException ioException) {
			result.setMessage("请求失败！");
			ioException.printStackTrace();
		} catch (HttpStatusException sebException) {
			result.setMessage("服务器错误！");
			sebException.printStackTrace();
		} catch (Exception e) {
			result.setMessage("解析错误!");
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onPostExecute(JsonResult<List<DalsaTecGoldReflected>> result) {
		super.onPostExecute(result);

		if (result.isSuccess()) {
			handler.sendMessage(handler.obtainMessage(1, result.getData()));
		} else {
			// Failure sends null, not an empty list, so the receiver must check obj for null.
			handler.sendMessage(handler.obtainMessage(1, null));

			ToastUtil.showToast(activity, result.getMessage());
		}
	}
}
