/*
 * Loads the stored user's feedback list on a background thread and delivers it to a Handler as
 * message 1. onPreExecute shows a progress dialog, and fetchFeedBacks posts the user id and token
 * and parses the reply with FeedBackListType. deliverResult passes on the list, or shows the
 * server message on failure, and dismisses the dialog in every case.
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

import net.dalsatec.entity.DalsaTecFeedBack;
import net.dalsatec.entity.JsonResult;

/**
 * 获取反馈列表任务类
 */
public class FeedBackListTask extends AsyncTask<Void, Void, Object> {
	private Activity activity;
	private Handler handler;
	private Map<String, String> params = new HashMap<String, String>();
	private TipDialog progressDialog;

	public FeedBackListTask(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
		// When no user id is stored, an empty string is sent.
		this.params.put("userId", PreferenceStore.getInstance(activity).getString("userId", ""));
		this.params.put("desString", TokenUtil.encodeTimestampToken());
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new TipDialog(activity);
		progressDialog.show();
		progressDialog.setMessage(R.string.handling);
	}

	@Override
	protected Object doInBackground(Void... params) {
		return fetchFeedBacks(params);

	}

	protected JsonResult<List<DalsaTecFeedBack>> fetchFeedBacks(Void... params) {
		JsonResult<List<DalsaTecFeedBack>> result = new JsonResult<List<DalsaTecFeedBack>>();
		try {
			String json = HttpUtil.post("http://www.shop.example/dalsaTecFeedBackAction/selectFeedBack.do", this.params);
			// An empty reply returns the freshly built result without parsing.
			if (!TextUtils.isEmpty(json)) {
				FeedBackListType type = new FeedBackListType(this);
				result = (JsonResult<List<DalsaTecFeedBack>>) JsonUtil.fromJson(json, type.getType());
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
		deliverResult((JsonResult<List<DalsaTecFeedBack>>) result);
	}

	protected void deliverResult(JsonResult<List<DalsaTecFeedBack>> result) {
		super.onPostExecute(result);
		
		if (result.isSuccess()) {
			handler.sendMessage(handler.obtainMessage(1, result.getData()));
		} else {
			// One specific server message is treated as an empty result: the handler gets message
			// 1 with a null object, and the toast still shows. Any other failure produces only the
			// toast.
			if("没有数据".equals(result.getMessage())) {
				handler.sendMessage(handler.obtainMessage(1, null));
			}
			
			ToastUtil.showToast(activity, result.getMessage());
		}
		progressDialog.dismissIfShowing();
	}

}
