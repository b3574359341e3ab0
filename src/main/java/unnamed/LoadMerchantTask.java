/*
 * Loads one merchant record for a numeric merchant id and the stored user id, behind a progress
 * dialog. Unlike the sibling tasks, it takes the endpoint from execute's argument, so callers run
 * it as execute(url). On success message 1 carries the record as obj; otherwise the error is
 * toasted. The dialog closes either way.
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

public class LoadMerchantTask extends
		AsyncTask<String, Void, JsonResult<DalsaTecMerchants>> {

	private Activity activity;
	private Handler handler;
	private Map<String, String> params = new HashMap<String, String>();
	private TipDialog progressDialog;

	public LoadMerchantTask(Activity activity, Handler handler, int merId) {
		super();
		this.activity = activity;
		this.handler = handler;
		params.put("userId", PreferenceStore.getInstance(activity).getString(
				"userId", ""));
		// The int is turned into its decimal text, so 42 is sent as "42".
		params.put("merId", merId + "");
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
	protected JsonResult<DalsaTecMerchants> doInBackground(String... url) {
		JsonResult<DalsaTecMerchants> result = new JsonResult<DalsaTecMerchants>();
		try {
			// Only the first argument is used. With none, url[0] throws inside the try, and the
			// last catch sets its message, which onPostExecute toasts.
			String jsonResult = HttpUtil.post(url[0], params);
			if (!TextUtils.isEmpty(jsonResult)) {
				result = JsonUtil.fromJson(jsonResult,
						new LoadMerchantTypeToken(this).getType());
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
			handler.sendMessage(handler.obtainMessage(
					1, result.getData()));
		} else {
			ToastUtil.showToast(activity, result.getMessage());
		}
		progressDialog.dismissIfShowing();
	}
}
