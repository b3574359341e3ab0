/*
 * Fetches one page of goods, filtered by a status, for the stored user and always reports to the
 * Handler as message 1. The constructor turns the status and page index into text parameters, and
 * onPreExecute shows a loading dialog. fetchGoodsList posts them and parses a list with
 * GoodsListType. deliverResult then sends the list, or null with a toast on failure.
 */
package unnamed;

import android.app.Activity;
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
 * 获取商品列表
 * 
 */
public class GoodsListTask2 extends AsyncTask {
	Activity activity;
	private Handler handler;
	private Map<String, String> params = new HashMap<String, String>();
	private TipDialog progressDialog;

	public GoodsListTask2(Activity activity, Handler handler, int goodsStatus, int index) {
		this.activity = activity;
		this.handler = handler;
		// A missing user id is sent as "0".
		this.params.put("userId", PreferenceStore.getInstance(activity).getString("userId", "0"));
		// Both ints are sent as decimal text with no range check; for example, status 1 and index
		// 3 give "1" and "3".
		this.params.put("goodsStatus", goodsStatus + "");
		this.params.put("page", index + "");
		this.params.put("desString", TokenUtil.encodeTimestampToken());
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new TipDialog(activity);
		progressDialog.show();
		progressDialog.setMessage("加载中....");
	}

	/**
	 * Execute arguments are ignored; paging comes from the constructor.
	 */
	@Override
	protected Object doInBackground(Object... params) {
		return fetchGoodsList();

	}

	protected JsonResult<List<DalsatecGoods>> fetchGoodsList(Void... params) {
		JsonResult<List<DalsatecGoods>> result = new JsonResult<List<DalsatecGoods>>();
		try {
			String json = HttpUtil.post("http://www.shop.example/dalsaTecGoodsAction/findGoodsList.do", this.params);
			if (!TextUtils.isEmpty(json)) {
				GoodsListType type = new GoodsListType(this);
				result = (JsonResult<List<DalsatecGoods>>) JsonUtil.fromJson(json, type.getType());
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
	protected void onPostExecute(Object result) {
		deliverResult((JsonResult<List<DalsatecGoods>>) result);
	}

	protected void deliverResult(JsonResult<List<DalsatecGoods>> result) {
		super.onPostExecute(result);

		// The receiver gets message 1 either way and must treat a null object as failure; the
		// toast adds the server's message.
		if (result.isSuccess()) {
			handler.sendMessage(handler.obtainMessage(1, result.getData()));
		} else {
			handler.sendMessage(handler.obtainMessage(1, null));
			ToastUtil.showToast(activity, result.getMessage());
		}
		progressDialog.dismissIfShowing();
	}

}
