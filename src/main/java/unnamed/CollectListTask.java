/*
 * Loads the stored user's collection list on a background thread and hands it to the caller's
 * Handler. The constructor fills the request parameters, and onPreExecute shows a progress dialog.
 * fetchCollects posts the parameters and parses the reply with CollectListType. deliverResult then
 * sends message 1 with the list on success or shows the server's message as a toast, and dismisses
 * the dialog either way.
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

import net.dalsatec.entity.DalsaTecCollect;
import net.dalsatec.entity.JsonResult;

/**
 * 我的收藏任务
 */
public class CollectListTask extends AsyncTask {
	private Activity activity;
	private Handler handler;
	private Map<String, String> params = new HashMap<String, String>();
	private TipDialog progressDialog;

	public CollectListTask(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
		// When no user id is stored, the text "0" is sent.
		this.params.put("userId", String.valueOf(PreferenceStore.getInstance(activity).getString("userId", "0")));
		this.params.put("desString", TokenUtil.encodeTimestampToken());
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new TipDialog(activity);
		progressDialog.show();
		progressDialog.setMessage(R.string.handling);
	}

	/**
	 * Arguments passed to execute are ignored; all inputs come from the constructor.
	 */
	@Override
	protected Object doInBackground(Object... params) {
		return fetchCollects();

	}

	protected JsonResult<List<DalsaTecCollect>> fetchCollects(Void... params) {
		JsonResult<List<DalsaTecCollect>> result = new JsonResult<List<DalsaTecCollect>>();
		// Each failure kind sets its own message on the fresh result; anything not matched by the
		// first two clauses, including parse failures, falls to the last one.
		try {
			String json = HttpUtil.post("http://www.shop.example/dalsaTecCollectAction/findCollect.do", this.params);
			if (!TextUtils.isEmpty(json)) {
				CollectListType type = new CollectListType(this);
				result = (JsonResult<List<DalsaTecCollect>>) JsonUtil.fromJson(json, type.getType());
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
		deliverResult((JsonResult<List<DalsaTecCollect>>) result);
	}

	protected void deliverResult(JsonResult<List<DalsaTecCollect>> result) {
		super.onPostExecute(result);
		
		// On failure the handler gets no message at all, only the toast is shown.
		if (result.isSuccess()) {
			handler.sendMessage(handler.obtainMessage(1, result.getData()));
		} else {
			ToastUtil.showToast(activity, result.getMessage());
		}
		progressDialog.dismissIfShowing();
	}

}
