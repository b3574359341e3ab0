/*
 * Logs a user in with a phone number and password, saves the returned profile and routes to one of
 * three screens. With a TextView, progress is shown as text in that view; without one, a TipDialog
 * is used. That choice also decides whether onPostExecute has a dialog to dismiss. On success the
 * activity is finished; on failure it stays, shows a toast and sends empty message 2 to the
 * handler.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.dalsatec.activity.EditUserinfoActivity;
import net.dalsatec.activity.MainActivity;
import net.dalsatec.activity.WelcomeActivity;
import net.dalsatec.entity.DalsaTecUserInfo;
import net.dalsatec.entity.JsonResult;

public class LoginTask extends AsyncTask<Void, Integer, JsonResult<DalsaTecUserInfo>> {

	private Activity activity;
	/**
	 * May be null; this decides between inline progress text and a dialog.
	 */
	private TextView messageView;
	private Map<String, String> params = new HashMap<String, String>();
	private PreferenceStore preferences;
	private String telephone;
	/**
	 * Stays null whenever messageView was given, which is why onPostExecute checks it before
	 * dismissing.
	 */
	private TipDialog progressDialog;
	private Handler handler;

	public LoginTask(Activity activity, TextView messageView, String username, String password, Handler handler) {
		this.activity = activity;
		this.messageView = messageView;
		this.handler = handler;
		this.telephone = username;
		preferences = PreferenceStore.getInstance(activity);
		params.put("userTelephone", username);
		params.put("userPasswd", password);
		params.put("desString", TokenUtil.encodeTimestampToken());
	}
	
	public LoginTask(Activity activity, String username, String password, Handler handler) {
		// Delegates with a null messageView, so this form always shows the dialog.
		this(activity, null, username, password, handler);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (messageView != null) {
			messageView.setText("登录中...");
		} else {
			progressDialog = new TipDialog(activity);
			progressDialog.show();
			progressDialog.setMessage(R.string.progress_processing);
		}
	}

	@Override
	protected JsonResult<DalsaTecUserInfo> doInBackground(Void... params) {
		JsonResult<DalsaTecUserInfo> result = new JsonResult<DalsaTecUserInfo>();
		try {
			String url = "http://www.mall.example/userInfoAction/userInfoLogin.do";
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
			// The profile is saved before the login flag is set.
			preferences.saveUserInfo(result.getData(), true);
			preferences.putBoolean("login", true);
			preferences.putString(telephone, null);
			// firstLogin defaults to true, so a store that never wrote it sends the user to
			// WelcomeActivity. Otherwise an incomplete profile leads to EditUserinfoActivity, and
			// a complete one to MainActivity.
			if (preferences.getBoolean("firstLogin", true)) {
				activity.startActivity(new Intent(activity, WelcomeActivity.class));
			} else if (!new ProfileCompletionChecker().isProfileComplete(activity)) {
				activity.startActivity(new Intent(activity, EditUserinfoActivity.class));
			} else {
				activity.startActivity(new Intent(activity, MainActivity.class));
			}
			// Runs after whichever screen was started, so the login activity is removed in every
			// success case.
			activity.finish();
		} else {
			ToastUtil.showToast(activity, result.getMessage());
			// The toast comes first, then empty message 2; the activity remains for another try.
			handler.sendEmptyMessage(2);
		}
		if (progressDialog != null) {
			progressDialog.dismissIfShowing();
		}
	}

}
