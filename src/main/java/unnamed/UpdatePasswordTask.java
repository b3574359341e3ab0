/*
 * Posts phone number, new password, verification code and a timestamp token to the password
 * endpoint off the main thread, with a progress dialog shown meanwhile. The parameters are fixed
 * in the constructor, so one instance serves one submission. On success the phone and password are
 * saved to PreferenceStore and the activity's back action closes the screen. Otherwise the
 * server's message, or a local one naming the failure, is toasted.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.dalsatec.entity.JsonResult;

/**
 * 描述:找回密码、修改密码（手机号 + 短信验证码 + 新密码）的异步任务
 */
public class UpdatePasswordTask extends AsyncTask<Void, Integer, JsonResult<String>> {

	private Activity activity;
	private String telephone;
	private String password;
	/**
	 * Filled once in the constructor; doInBackground sends this field through this.params, since
	 * its own varargs parameter has the same name.
	 */
	private Map<String, String> params = new HashMap<String, String>();
	private TipDialog progressDialog;

	public UpdatePasswordTask(Activity activity, String telephone, String verifyCode, String password) {
		this.activity = activity;
		this.telephone = telephone;
		this.password = password;
		params.put("userTelephone", telephone);
		params.put("userPasswd", password);
		params.put("regCode", verifyCode);
		params.put("desString", TokenUtil.encodeTimestampToken());
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new TipDialog(activity);
		progressDialog.show();
		progressDialog.setMessage(R.string.progress_processing);
	}

	@Override
	protected JsonResult<String> doInBackground(Void... params) {
		// An empty result that each catch branch can tag with a message; an empty response body
		// also returns it as it is.
		JsonResult<String> result = new JsonResult<String>();
		try {
			String url = "http://www.mall.example/userInfoAction/updateUserPasswd.do";
			String response = HttpUtil.post(url, this.params);
			if (!TextUtils.isEmpty(response)) {
				result = JsonUtil.fromJson(response, new TypeToken<JsonResult<String>>() {}.getType());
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
		// The dialog was created in onPreExecute, which runs before this on the same thread.
		progressDialog.dismissIfShowing();
		if (result.isSuccess()) {
			ToastUtil.showToast(activity, "密码修改成功！");
			PreferenceStore preferences = PreferenceStore.getInstance(activity);
			preferences.putString("phone", telephone);
			preferences.putString("password", password);
			// 找回密码回到登录页，修改密码回到设置
			activity.onBackPressed();
		} else {
			ToastUtil.showToast(activity, result.getMessage());
		}
	}

}
