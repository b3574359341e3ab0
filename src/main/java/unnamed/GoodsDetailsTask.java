/*
 * Loads one goods item's details for the stored user in the background and always answers the
 * Handler with message 1. The constructor stores the user id, goods id and token, and onPreExecute
 * shows a loading dialog. fetchGoodsDetails posts them to the URL passed to execute and parses the
 * reply through GoodsDetailsType. deliverResult then forwards the details, or null plus a toast.
 */
package unnamed;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.dalsatec.entity.DalsatecGoodsDetails;
import net.dalsatec.entity.JsonResult;

/**
 * 获取商品详情
 * 
 */
public class GoodsDetailsTask extends AsyncTask {
	private Activity activity;
	private Handler handler;
	private Map<String, String> params = new HashMap<String, String>();
	private TipDialog progressDialog;

	public GoodsDetailsTask(Activity activity, Handler handler, int goodsId) {
		this.activity = activity;
		this.handler = handler;
		this.params.put("userId", PreferenceStore.getInstance(activity).getString("userId", ""));
		this.params.put("goodsId", goodsId + "");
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
	 * The first execute argument is cast to String and used as the request URL, so execute must be
	 * given a String first.
	 */
	@Override
	protected Object doInBackground(Object... params) {
		return fetchGoodsDetails((String) params[0]);

	}

	/**
	 * The single URL arrives wrapped in a varargs array and is read back as params[0].
	 */
	protected JsonResult<DalsatecGoodsDetails> fetchGoodsDetails(String... params) {
		JsonResult<DalsatecGoodsDetails> result = new JsonResult<DalsatecGoodsDetails>();
		try {
			String json = HttpUtil.post(params[0], this.params);
			if (!TextUtils.isEmpty(json)) {
				GoodsDetailsType type = new GoodsDetailsType(this);
				result = (JsonResult<DalsatecGoodsDetails>) JsonUtil.fromJson(json, type.getType());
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
		deliverResult((JsonResult<DalsatecGoodsDetails>) result);
	}

	protected void deliverResult(JsonResult<DalsatecGoodsDetails> result) {
		super.onPostExecute(result);
		
		// Message 1 is sent on both branches, with a null object on failure, so the receiver must
		// handle null.
		if (result.isSuccess()) {
			handler.sendMessage(handler.obtainMessage(1,
					result.getData()));
		} else {
			handler.sendMessage(handler.obtainMessage(1,
					null));
			ToastUtil.showToast(activity, result.getMessage());
		}
		// Dismissed after the message is queued, on both branches.
		progressDialog.dismissIfShowing();
	}

}
