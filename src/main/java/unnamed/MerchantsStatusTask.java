/*
 * Fetches the org base status info for the stored user, behind a progress dialog. Only the user id
 * and the timestamp token are sent. onPreExecute creates and shows the dialog on the UI thread,
 * and doInBackground posts and parses the reply into a status object. onPostExecute sends message
 * 3 with that object as obj on success or toasts the error, then closes the dialog.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.dalsatec.entity.JsonResult;
import net.dalsatec.entity.MerchantsStatusInfo;

public class MerchantsStatusTask extends
		AsyncTask<Void, Void, JsonResult<MerchantsStatusInfo>> {

	private Context context;
	private Handler handler;
	private Map<String, String> params = new HashMap<String, String>();
	private TipDialog progressDialog;

	public MerchantsStatusTask(Context context, Handler handler) {
		super();
		this.context = context;
		this.handler = handler;
		params.put("userId", PreferenceStore.getInstance(context).getString(
				"userId", ""));
		// The token is built at construction time, so it reflects when the task was created, not
		// when it runs.
		params.put("desString", TokenUtil.encodeTimestampToken());
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new TipDialog(context);
		progressDialog.show();
		progressDialog.setMessage("正在加载中...");
	}

	@Override
	protected JsonResult<MerchantsStatusInfo> doInBackground(Void... voids) {
		JsonResult<MerchantsStatusInfo> result = new JsonResult<MerchantsStatusInfo>();
		String url = "https://www.shop.example/becomeOrgBaseAction/findOrgBaseStatusInfo.do";
		try {
			String jsonResult = HttpUtil.post(url, params);
			if (!TextUtils.isEmpty(jsonResult)) {
				// The token carries the full generic type at runtime, so the data part is parsed
				// as a status info object rather than a generic map.
				result = JsonUtil.fromJson(jsonResult,
						new MerchantsStatusTypeToken(this).getType());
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
	protected void onPostExecute(JsonResult<MerchantsStatusInfo> result) {
		super.onPostExecute(result);
		if (result.isSuccess()) {
			handler.sendMessage(handler.obtainMessage(
					3,
					result.getData()));
		} else {
			ToastUtil.showToast(context, result.getMessage());
		}
		progressDialog.dismissIfShowing();
	}
}
