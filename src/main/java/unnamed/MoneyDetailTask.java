/*
 * Loads a page of money records for the stored user, filtered by an income type and optionally by
 * a time range, and reports them to a Handler. The constructors fill the form fields.
 * doInBackground posts them to a fixed URL and parses the reply with MoneyDetailTypeToken.
 * onPostExecute always sends a list, under what 1 on success or what 2 on failure, and toasts when
 * that list came back empty or the load failed.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.dalsatec.entity.DalsaTecMoney;
import net.dalsatec.entity.JsonResult;

public class MoneyDetailTask extends AsyncTask<Void, Integer, JsonResult<List<DalsaTecMoney>>> {
	Context context;
	private Map<String, String> params = new HashMap<String, String>();
	private Handler handler;

	public MoneyDetailTask(Context context, Handler handler, int commedType,
			int page) {
		this.context = context;
		this.handler = handler;

		PreferenceStore store = PreferenceStore.getInstance(context);
		// When no userId is stored, "0" is sent instead.
		params.put("userId", String.valueOf(store.getString("userId", "0")));
		params.put("moneyComeType", String.valueOf(commedType));
		params.put("page", String.valueOf(page));
	}

	public MoneyDetailTask(Context context, Handler handler, int commedType,
			int page, String startTime, String endTime) {
		// Delegates to the four-argument constructor, so the range fields are added on top of the
		// same user, type and page fields. Both times are put as given, with no empty check.
		this(context, handler, commedType, page);

		params.put("startTime", startTime);
		params.put("endTime", endTime);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected JsonResult<List<DalsaTecMoney>> doInBackground(Void... params) {
		JsonResult<List<DalsaTecMoney>> result = new JsonResult<List<DalsaTecMoney>>();
		try {
			String jsonString = HttpUtil.post(
					"http://www.service.example/userAdvertisingAction/detailMoney.do", this.params);
			if (!TextUtils.isEmpty(jsonString)) {
				result = JsonUtil.fromJson(jsonString,
						new MoneyDetailTypeToken(this).getType());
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
	protected void onPostExecute(JsonResult<List<DalsaTecMoney>> result) {
		super.onPostExecute(result);

		List<DalsaTecMoney> list = new ArrayList<DalsaTecMoney>();

		// The what code depends only on isSuccess, not on size. Success with zero rows gives a
		// toast plus what 1 with an empty list. Failure gives a toast plus what 2 with an empty
		// list.
		if (result.isSuccess() && result.getData().size() > 0) {
			list = result.getData();
		} else {
			ToastUtil.showToast(context, result.getMessage());
		}

		// A failed load is not a page (what 2): the receiver keeps its page counter and load-more.
		handler.sendMessage(handler.obtainMessage(result.isSuccess() ? 1 : 2, list));
	}
}
