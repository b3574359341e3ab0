/*
 * Registers an account with the phone number, verification code, password and optional referee
 * phone, then treats the user as logged in. The constructor fills the form. doInBackground posts
 * it and parses the reply into a user profile. On success, onPostExecute stores the phone,
 * password and profile, sets the login flag and hands off to startWelcome; on failure it toasts
 * the message.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.dalsatec.activity.WelcomeActivity;
import net.dalsatec.entity.DalsaTecUserInfo;
import net.dalsatec.entity.JsonResult;

public class RegisterTask extends AsyncTask<Void, Integer, JsonResult<DalsaTecUserInfo>> {

	private Activity activity;
	/**
	 * Kept with the password so onPostExecute can store them after success.
	 */
	private String telephone;
	private String password;
	private Map<String, String> params = new HashMap<String, String>();
	private PreferenceStore preferences;
	private TipDialog progressDialog;
	
	public RegisterTask(Activity activity, String username, String verifyCode, String password, String refereeTelephone) {
		this.activity = activity;
		this.telephone = username;
		this.password = password;
		params.put("userTelephone", username);
		params.put("userPasswd", password);
		params.put("regCode", verifyCode);	
		// Every registration from this task sends the fixed user type 2.
		params.put("userType", String.valueOf(2));
		// TextUtils.isEmpty treats null and "" alike, so both are replaced by the fixed code
		// "00001"; any non-empty referee is sent unchanged.
		params.put("refereeTelphone", TextUtils.isEmpty(refereeTelephone) ? "00001" : refereeTelephone);
		params.put("desString", TokenUtil.encodeTimestampToken());
		// Fetched after the form is built; it is only used in onPostExecute.
		preferences = PreferenceStore.getInstance(activity);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new TipDialog(activity);
		progressDialog.show();
		progressDialog.setMessage(R.string.progress_processing);
	}
	
	@Override
	protected JsonResult<DalsaTecUserInfo> doInBackground(Void... params) {
		JsonResult<DalsaTecUserInfo> result = new JsonResult<DalsaTecUserInfo>();
		try {
			String url = "http://www.mall.example/userInfoAction/userInfoReg.do";
			String response = HttpUtil.post(url, this.params);
			if (!TextUtils.isEmpty(response)) {
				result = JsonUtil.fromJson(response, new TypeToken<JsonResult<DalsaTecUserInfo>>() {}.getType());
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
			ToastUtil.showToast(activity, "恭喜您，注册成功！");
			// All four stores are written before startWelcome launches the next screen.
			preferences.putString("phone", telephone);
			preferences.putString("password", password);
			preferences.saveUserInfo(result.getData(), true);
			preferences.putBoolean("login", true);
			startWelcome();
		} else {
			ToastUtil.showToast(activity, result.getMessage());
		}
		// Runs after startWelcome, so the dialog is closed even while the activity is finishing.
		progressDialog.dismissIfShowing();
	}

	/**
	 * The activity is finished after the new one starts, which drops the registration screen from
	 * the back stack.
	 */
	private void startWelcome() {
		Intent intent = new Intent(activity, WelcomeActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}

}
