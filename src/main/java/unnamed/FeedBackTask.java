/*
 * Submits user feedback text and contact details. On success it either opens the feedback-reply
 * screen and closes the current one or notifies a handler, as chosen by a constructor flag. The
 * request map holds the stored user id and a timestamp token, and a progress dialog covers the
 * request. On failure only the error message is toasted, and the handler receives nothing.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.dalsatec.activity.FeedBackReplayActivity;
import net.dalsatec.entity.JsonResult;

/**
 * 描述:用户反馈
 */

public class FeedBackTask extends AsyncTask<Void, Void, JsonResult<String>> {
	
	private Activity activity;
	private Handler handler;
	private LoadingDialog progressDialog;
	private Map<String, String> params = new HashMap<String, String>();
	/**
	 * Fixed at construction and read only in the success branch of the post-execute step.
	 */
	private boolean returnToReplay;
	
	/**
	 * @param returnToReplay true:跳转到反馈回复页面并关闭当前页面  false:通过handler通知结果
	 */
	public FeedBackTask(Activity activity,Handler handler,boolean returnToReplay,
			String fdContent,String fdContact){
		this.activity = activity;
		this.handler = handler;
		this.returnToReplay = returnToReplay;
		
		params.put("userId", PreferenceStore.getInstance(activity).getString("userId", ""));
		params.put("fdContent", fdContent);		
		params.put("fdContact", fdContact);
		params.put("desString", TokenUtil.encodeTimestampToken());
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new LoadingDialog(activity);
        progressDialog.show();
        progressDialog.setMessage("意见提交中...");
	}

	@Override
	protected JsonResult<String> doInBackground(Void... params) {
		// On any caught exception the default result is returned with a short local message, which
		// the failure branch toasts.
		JsonResult<String> result = new JsonResult<String>();
        try {
            String jsonResult = HttpUtil.post("http://www.app.example/feedBackAction/insertFeedBack.do", this.params);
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
        	ToastUtil.showToast(activity, "反馈意见提交成功!");
        	if(returnToReplay){
        		Intent intent = new Intent();
        		// Explicit intent to the reply screen; the current activity is finished right
        		// after, so Back does not return to the feedback form.
        		intent.setClass(activity,FeedBackReplayActivity.class);
        		activity.startActivity(intent);
        		activity.finish();
        	}else{
        		progressDialog.dismissIfShowing();
	        	// obtainMessage() with no arguments leaves what at 0, so the handler must read
	        	// arg1, which is 2 here, and obj holds the response data.
	        	Message msg = handler.obtainMessage();
	        	msg.arg1=2;
	        	msg.obj=result.getData();
	        	handler.sendMessage(msg);
        	}
        } else {
        	ToastUtil.showToast(activity, result.getMessage());
        }
        // Runs on every path, so in the handler branch dismissIfShowing is called a second time
        // after the earlier dismissal.
        progressDialog.dismissIfShowing();
    }
}
