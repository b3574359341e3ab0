/*
 * Looks up the org base for a merchant id and hands the parsed merchant record to the handler.
 * Only the id and the timestamp token are sent, with no user id. The dialog opened in onPreExecute
 * is closed in onPostExecute, after it either sends message 2 with the record or toasts the error.
 */
package unnamed;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.dalsatec.entity.DalsaTecMerchants;
import net.dalsatec.entity.JsonResult;

public class FindOrgBaseTask extends
		AsyncTask<Void, Void, JsonResult<DalsaTecMerchants>> {

	private Activity activity;
	private Handler handler;
	private Map<String, String> params = new HashMap<String, String>();
	private TipDialog progressDialog;

	public FindOrgBaseTask(Activity activity, Handler handler, String merId) {
		super();
		this.activity = activity;
		this.handler = handler;
		params.put("merid", merId);
		params.put("desString", TokenUtil.encodeTimestampToken());
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new TipDialog(activity);
		progressDialog.show();
		progressDialog.setMessage("加载中....");
	}

	@Override
	protected JsonResult<DalsaTecMerchants> doInBackground(Void... voids) {
		JsonResult<DalsaTecMerchants> result = new JsonResult<DalsaTecMerchants>();
		String url = "https://www.shop.example/becomeOrgBaseAction/passMerIdFindOrgBase.do";
		try {
			// Runs off the UI thread and only posts and parses; every failure becomes a message on
			// the result instead of being thrown.
			String jsonResult = HttpUtil.post(url, params);
			if (!TextUtils.isEmpty(jsonResult)) {
				result = JsonUtil.fromJson(jsonResult,
						new FindOrgBaseTypeToken(this).getType());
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
	protected void onPostExecute(JsonResult<DalsaTecMerchants> result) {
		super.onPostExecute(result);
		if (result.isSuccess()) {
			// The record travels as the message obj, so the receiver must cast it back to the
			// merchant type. On failure no message is sent, so the handler is not told.
			handler.sendMessage(handler.obtainMessage(
					2, result.getData()));
		} else {
			ToastUtil.showToast(activity, result.getMessage());
		}
		progressDialog.dismissIfShowing();
	}
}
