package unnamed;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.dalsatec.entity.DalsatecGoodsOrder;
import net.dalsatec.entity.JsonResult;

/**
 * Loads one page of goods orders without a progress dialog. The handler gets what = 1 with a list,
 * or what = 2 when the page failed to load.
 */
public class GoodsOrderListTask extends
		AsyncTask<Void, Void, JsonResult<List<DalsatecGoodsOrder>>> {

	private Activity activity;
	private Handler handler;
	private Map<String, String> params = new HashMap<String, String>();

	public GoodsOrderListTask(Activity activity, Handler handler, int page,
			int type,String statTime,String endTime) {
		super();
		this.activity = activity;
		this.handler = handler;
		params.put("userId", PreferenceStore.getInstance(activity).getString(
				"userId", ""));
		// page and type go as decimal text, e.g. page 2 becomes "2".
		params.put("page", page + "");
		params.put("type", type + "");
		params.put("desString", TokenUtil.encodeTimestampToken());
		// The time range is only sent when both ends are given
		if (!TextUtils.isEmpty(statTime) && !TextUtils.isEmpty(endTime)) {
			params.put("statTime", statTime);
			params.put("endTime", endTime);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected JsonResult<List<DalsatecGoodsOrder>> doInBackground(Void... voids) {
		JsonResult<List<DalsatecGoodsOrder>> result = new JsonResult<List<DalsatecGoodsOrder>>();
		String url = "https://www.shop.example/goodsOrderMangerAction/returnGoodsOrderList.do";
		try {
			String jsonResult = HttpUtil.post(url, params);
			if (!TextUtils.isEmpty(jsonResult)) {
				result = JsonUtil.fromJson(jsonResult,
						new GoodsOrderListTypeToken(this).getType());
			}
		} catch (IOException e) {
			result.setMessage("请求失败！");
			e.printStackTrace();
		} catch (HttpStatusException serverException) {
			result.setMessage("服务器错误！");
			serverException.printStackTrace();
		} catch (Exception e) {
			result.setMessage("解析错误!");
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onPostExecute(JsonResult<List<DalsatecGoodsOrder>> result) {
		super.onPostExecute(result);
		// A fresh list is sent with what = 1, so the receiver never gets null. Null or empty data
		// yields an empty list.
		List<DalsatecGoodsOrder> list = new ArrayList<DalsatecGoodsOrder>();
		if (result.isSuccess()) {
			if (result.getData() != null && !result.getData().isEmpty()) {
				list.addAll(result.getData());
			}
			handler.sendMessage(handler.obtainMessage(
					1, list));
		} else {
			// The receiver keeps its page counter and load-more, so the same page is asked for
			// again. The toast follows.
			handler.sendEmptyMessage(2);
			ToastUtil.showToast(activity, result.getMessage());
		}
	}
}
