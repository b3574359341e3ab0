/*
 * Reports a published task to a URL given to execute, sending the stored user id, task id, record
 * id, fixed type codes and a timestamp token, and expects updated user info back. The constructor
 * builds the parameters from the task entity. On the UI thread, the result goes to the caller's
 * Handler as message 1 carrying the task on success, or message 2 carrying the returned data on
 * failure. Success also saves the returned user info to preferences, and failure also toasts the
 * server message.
 */
package unnamed;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.dalsatec.entity.DalsaTecPublishTask;
import net.dalsatec.entity.DalsaTecUserInfo;
import net.dalsatec.entity.JsonResult;

public class PublishTask extends AsyncTask<String, Integer, JsonResult<DalsaTecUserInfo>> {

	private Map<String, String> params = new HashMap<String, String>();
	private DalsaTecPublishTask publishTask;
	private Activity activity;
	private Handler handler;
	private float score;

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
    protected JsonResult<DalsaTecUserInfo> doInBackground(String... params)
    {
    	return requestPublish(params);
    }

	/**
	 * activity must be assigned before putTaskParams, which reads the stored user id through it.
	 */
	public PublishTask(Activity activity, DalsaTecPublishTask publishTask, Handler handler) {
		this.activity = activity;
		this.handler = handler;
		this.publishTask = publishTask;
		putTaskParams(publishTask);
	}

	protected JsonResult<DalsaTecUserInfo> requestPublish(String... params) {
		JsonResult<DalsaTecUserInfo> jResult = new JsonResult<DalsaTecUserInfo>();
		try {
			// params[0] is the endpoint URL supplied to execute.
			String result = HttpUtil.post(params[0], this.params);
			if (!TextUtils.isEmpty(result)) {
				java.lang.reflect.Type type = new PublishTypeToken(this).getType();
				jResult = (JsonResult<DalsaTecUserInfo>) JsonUtil.fromJson(result, type);
			}
		} catch (IOException $e) {
			jResult.setMessage("请求失败！");
			$e.printStackTrace();
		} catch (HttpStatusException $e) {
			jResult.setMessage("服务器错误！");
			$e.printStackTrace();
		} catch (Exception $e) {
			jResult.setMessage("解析错误!");
			$e.printStackTrace();
		}
		return jResult;
	}

	@Override
	protected void onPostExecute(JsonResult<DalsaTecUserInfo> jResult) {
		handleResult(jResult);
	}
	
	protected void handleResult(JsonResult<DalsaTecUserInfo> jResult) {
		super.onPostExecute(jResult);
		if (jResult.isSuccess()) {
			// The published task travels as the message's obj, so the receiver can tell which task
			// succeeded.
			Message _message = this.handler.obtainMessage(1, publishTask);
			this.handler.sendMessage(_message);
			PreferenceStore.getInstance(this.activity).saveUserInfo(jResult.getData(), false);
		} else {
			Message _message = this.handler.obtainMessage(2, jResult.getData());
			this.handler.sendMessage(_message);
			ToastUtil.showToast(this.activity, jResult.getMessage());
		}
	}

	public void putTaskParams(DalsaTecPublishTask publishTask) {
		params.put("userId", PreferenceStore.getInstance(activity).getString("userId", "") + "");
		params.put("comeId", publishTask.getTaskId() + "");
		// A record id of 0 is sent as an empty string. For example, 0 gives "" and 12 gives "12".
		params.put("recordId", publishTask.getTaskRecordId() == 0 ? "" : publishTask.getTaskRecordId() + "");
		params.put("moneyType", "2");
		params.put("moneyComeType", "2");
		params.put("advTask", "2");
		params.put("desString", TokenUtil.encodeTimestampToken());
		score = publishTask.getTaskScores();
	}

}
