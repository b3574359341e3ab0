/*
 * Signs the stored user in to a given sign-in item, forwards the server message to a handler and
 * stores the user profile the server returns. The constructor puts the sign-in id and user id into
 * the request map, and a progress dialog covers the request. The background step parses the reply
 * into a result carrying user info. On success the post-execute step sends what 3 and saves the
 * data; on failure it sends what 4.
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

import net.dalsatec.entity.DalsaTecUserInfo;
import net.dalsatec.entity.DalsatecSignIn;
import net.dalsatec.entity.JsonResult;

/**
 * 描述:签到的异步任务
 */

public class SignInTask extends AsyncTask<Void, Void, JsonResult<DalsaTecUserInfo>> {
	
	private Activity activity;
	private Handler handler;
	private LoadingDialog progressDialog;
	/**
	 * Held for the task's lifetime; the constructor reads its sign id into the request map.
	 */
	private DalsatecSignIn signIn;
	private Map<String, String> params = new HashMap<String, String>();
	
	public SignInTask(Activity activity,Handler handler,DalsatecSignIn signIn){
		this.activity = activity;
		this.handler = handler;
		this.signIn = signIn;
		// Concatenation with an empty string converts the id to text for the string-only map.
		params.put("signId", signIn.getSignId() + "");		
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
	protected JsonResult<DalsaTecUserInfo> doInBackground(Void... params) {
		JsonResult<DalsaTecUserInfo> result = new JsonResult<DalsaTecUserInfo>();
        try {
            String jsonResult = HttpUtil.post("http://www.app.example/signAction/signInByUser.do", this.params);
            if (!TextUtils.isEmpty(jsonResult)) {
                // The type token keeps the generic argument, so Gson parses the data field as user
                // info rather than as a generic map.
                result = JsonUtil.fromJson(jsonResult, new TypeToken<JsonResult<DalsaTecUserInfo>>() {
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
	protected void onPostExecute(JsonResult<DalsaTecUserInfo> result) {
        super.onPostExecute(result);
        if (result.isSuccess()) {
            Message msg = handler.obtainMessage(3, result.getMessage());
            handler.sendMessage(msg);
            // Saved only on success; a failure leaves the stored profile untouched.
            saveUserInfo(result.getData());
        } else {
            Message msg = handler.obtainMessage(4, result.getMessage());
            handler.sendMessage(msg);
        }
        progressDialog.dismissIfShowing();
    }
	
	private void saveUserInfo(DalsaTecUserInfo userInfo){
		// Delegates to the shared preference store so the post-execute step needs only the
		// returned data.
		PreferenceStore.getInstance(activity).saveUserInfo(userInfo, false);
	}
}
