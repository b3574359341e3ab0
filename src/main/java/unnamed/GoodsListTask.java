/*
 * Fetches one page of goods for a city from a caller-supplied URL, optionally filtered by a goods
 * name, and always reports back to the handler with message 1. The three constructors differ only
 * in the default user id and in whether a goodsName parameter is added; the request map is
 * complete once a constructor returns. On success the message carries the list; on failure it
 * carries null and the error is toasted.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.dalsatec.entity.DalsatecGoods;
import net.dalsatec.entity.JsonResult;

/**
 * 获取商品
 */
public class GoodsListTask extends AsyncTask<String, Void, JsonResult<List<DalsatecGoods>>> {
	private Context context;
	private Map<String, String> params = new HashMap<String, String>();
	private Handler handler;

	/**
	 * 获取商品
	 * @param context
	 * @param handler
	 * @param page
	 * @param cityName
	 */
	public GoodsListTask(Context context, Handler handler, int page, String cityName) {
		super();
		this.context = context;
		this.handler = handler;
		PreferenceStore ps = PreferenceStore.getInstance(this.context);
		String userId = ps.getString("userId", "0");
		params.put("userId", userId);
		// The page is sent as decimal text, so page 2 becomes "2"; there is no range check.
		params.put("page", page + "");
		params.put("cityName", cityName);
		params.put("desString", TokenUtil.encodeTimestampToken());
	}

	/**
	 * 获取商品，未保存用户时默认用户为 67（flag 未使用）
	 * @param context
	 * @param handler
	 * @param page
	 * @param cityName
	 */
	public GoodsListTask(Context context, Handler handler, int page, String cityName, int flag) {
		super();
		this.context = context;
		this.handler = handler;
		PreferenceStore ps = PreferenceStore.getInstance(this.context);
		// Only this constructor falls back to "67" as the user id when none is stored; the flag
		// argument is never read.
		String userId = ps.getString("userId", "67");
		params.put("userId", userId);
		params.put("page", page + "");
		params.put("cityName", cityName);
		params.put("desString", TokenUtil.encodeTimestampToken());
	}

	/**
	 * 获取商品（按商品关键字名称）
	 * @param context
	 * @param handler
	 * @param page
	 * @param cityName
	 * @param goodsName
	 */
	public GoodsListTask(Context context, Handler handler, int page, String cityName, String goodsName) {
		super();
		this.context = context;
		this.handler = handler;
		PreferenceStore ps = PreferenceStore.getInstance(this.context);
		String userId = ps.getString("userId", "0");
		params.put("userId", userId);
		params.put("page", page + "");
		params.put("cityName", cityName);
		// goodsName is stored as given, so a null name still adds the key, with a null value.
		params.put("goodsName", goodsName);
		params.put("desString", TokenUtil.encodeTimestampToken());
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected JsonResult<List<DalsatecGoods>> doInBackground(String... url) {
		return fetchGoodsList(url);
	}

	protected JsonResult<List<DalsatecGoods>> fetchGoodsList(String... url) {
		JsonResult<List<DalsatecGoods>> result = new JsonResult<List<DalsatecGoods>>();
		try {
			// Only the first execute argument is used as the URL.
			String json = HttpUtil.post(url[0], params);
			if (!TextUtils.isEmpty(json)) {
				result = JsonUtil.fromJson(json, new TypeToken<JsonResult<List<DalsatecGoods>>>() {}.getType());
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
	protected void onPostExecute(JsonResult<List<DalsatecGoods>> result) {
		super.onPostExecute(result);
		if (result.isSuccess()) {
			handler.sendMessage(handler.obtainMessage(1, result.getData()));
		} else {
			// Success uses the same message code, so the handler has to treat a null object as the
			// failure signal.
			handler.sendMessage(handler.obtainMessage(1, null));
			ToastUtil.showToast(context, result.getMessage());
		}
	}
}
