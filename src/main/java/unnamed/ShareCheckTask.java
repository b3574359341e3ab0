/*
 * Asks the server whether a share earns points for the stored user and reports the result to a
 * handler and a toast. The constructor sends the score source type together with the user id and a
 * timestamp token. No progress dialog is used. The post-execute step sends what 3 with arg1 set to
 * the score type on success, or what 2 with arg1 set to 0 on failure.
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
 * 描述:分享得积分检查的异步任务
 */

public class ShareCheckTask extends AsyncTask<Void, Void, JsonResult<String>> {
	
	private Activity activity;
	private Handler handler;
	private Map<String, String> params = new HashMap<String, String>();
	/**
	 * Kept so the success message can tell the handler which kind of share was checked.
	 */
	private int scoresType;
	
	public ShareCheckTask(Activity activity,int scoresType,Handler handler){
		this.activity = activity;
		this.handler = handler;
		this.scoresType = scoresType;
		params.put("userId", PreferenceStore.getInstance(activity).getString("userId", ""));
		
		// Example: scoresType 5 is sent as the string "5" and later returned to the handler as
		// arg1 5.
		params.put("scoresComeType", scoresType + "");		
		params.put("desString", TokenUtil.encodeTimestampToken());
	}
	
	@Override
	protected void onPreExecute() {
		// Only the base call; nothing is shown before the request starts.
		super.onPreExecute();
	}

	@Override
	protected JsonResult<String> doInBackground(Void... params) {
		JsonResult<String> result = new JsonResult<String>();
        try {
            String jsonResult = HttpUtil.post("http://www.app.example/userScoresAction/shareCheck.do", this.params);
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
            Message msg = handler.obtainMessage(3, result.getData());
            msg.arg1 = scoresType;
            handler.sendMessage(msg);
            // The server message is toasted on both branches, so it appears whether or not points
            // were granted.
            ToastUtil.showToast(activity, result.getMessage());
        } else {
            Message msg = handler.obtainMessage(2, result.getData());
            msg.arg1 = 0;
            handler.sendMessage(msg);
            ToastUtil.showToast(activity, result.getMessage());
        }
    }

}
