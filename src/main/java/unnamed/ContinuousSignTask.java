/*
 * Sends a continuous sign-in request for points on behalf of the stored user and forwards the
 * server's message to a handler. The constructor fixes the parameters, and a progress dialog
 * covers the request on the UI thread. The background step posts and parses the reply. The
 * post-execute step sends what 1 or what 2 with the message text and then dismisses the dialog.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.dalsatec.entity.JsonResult;

/**
 * 描述:连续签到得积分异步任务
 */

public class ContinuousSignTask extends AsyncTask<Void, Void, JsonResult<String>> {
	
	private Activity activity;
	private Handler handler;
	private LoadingDialog progressDialog;
	private Map<String, String> params = new HashMap<String, String>();
	
	public ContinuousSignTask(Activity activity,Handler handler){
		this.activity = activity;
		this.handler = handler;
		// Fixed value sent on every request; the constructor offers no way to change it.
		params.put("comeId", "58");
		params.put("userId", PreferenceStore.getInstance(activity).getString("userId", ""));
		params.put("desString", TokenUtil.encodeTimestampToken());
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new LoadingDialog(activity);
        progressDialog.show();
        progressDialog.setMessage("签到中...");
	}

	@Override
	protected JsonResult<String> doInBackground(Void... params) {
		// Starts as an empty result so every caught failure still returns a non-null object
		// carrying a message.
		JsonResult<String> result = new JsonResult<String>();
        try {
            String jsonResult = HttpUtil.post("http://www.app.example/userScoresAction/continuousSign.do", this.params);
            if (!TextUtils.isEmpty(jsonResult)) {
                result = JsonUtil.fromJson(jsonResult, new TypeToken<JsonResult<String>>() {
                }.getType());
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
	protected void onPostExecute(JsonResult<String> result) {
        super.onPostExecute(result);
        if (result.isSuccess()) {
            // The object passed is the message string, not the data field: what 1 means success,
            // what 2 means failure, and obj is text in both cases.
            Message msg = handler.obtainMessage(1, result.getMessage());
            handler.sendMessage(msg);
        } else {
            Message msg = handler.obtainMessage(2, result.getMessage());
            handler.sendMessage(msg);
        }
        progressDialog.dismissIfShowing();
    }
}
