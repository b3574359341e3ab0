/*
 * Fetches merchant types from the same endpoint the cache task uses and passes the list to a
 * Handler. The constructor puts only a timestamp token into params. onPreExecute shows the dialog,
 * fetchMerchantTypes posts on the worker thread, and deliverMerchantTypes sends what 5 on success
 * or toasts on failure, then dismisses the dialog.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.dalsatec.entity.DalsaTecConfigure;
import net.dalsatec.entity.JsonResult;

public class MerchantTypesTask extends
		AsyncTask<Void, Void, JsonResult<List<DalsaTecConfigure>>> {
	private Context context;
	private Handler handler;
	private Map<String, String> params = new HashMap<String, String>();
	private LoadingDialog dialog;

	@Override
	protected JsonResult<List<DalsaTecConfigure>> doInBackground(Void... params) {
		return fetchMerchantTypes(params);
	}

	@Override
	protected void onPostExecute(JsonResult<List<DalsaTecConfigure>> result) {
		deliverMerchantTypes(result);
	}

	public MerchantTypesTask(Context context, Handler handler, int childTypeId) {
		super();
		this.context = context;
		this.handler = handler;

		// The token is made when the task is constructed, so a delay before execute keeps the
		// older token.
		this.params.put("desString", TokenUtil.encodeTimestampToken());
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		dialog = new LoadingDialog(context);
		dialog.show();
		dialog.setMessage("加载中....");
	}

	/**
	 * A null or empty reply returns the fresh result. The three catches map network, HTTP-status
	 * and other errors to three different messages.
	 */
	protected JsonResult<List<DalsaTecConfigure>> fetchMerchantTypes(Void... params) {
		JsonResult<List<DalsaTecConfigure>> result = new JsonResult<List<DalsaTecConfigure>>();
		try {
			String json = HttpUtil.post(
					"http://www.shop.example/merchantsAction/getMerchantsTypes.do",
					this.params);
			if (!TextUtils.isEmpty(json)) {
				result = JsonUtil
						.fromJson(
								json,
								new MerchantTypesTypeToken(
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
	 * The dialog was created in onPreExecute, which always runs before this callback.
	 */
	protected void deliverMerchantTypes(JsonResult<List<DalsaTecConfigure>> result) {
		super.onPostExecute(result);
		if (result.isSuccess()) {
			Message msg = handler.obtainMessage(5, result.getData());
			handler.sendMessage(msg);
		} else {
			ToastUtil.showToast(context, result.getMessage());
		}
		dialog.dismissIfShowing();
	}

}
