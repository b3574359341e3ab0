/*
 * Looks up the user's friends by posting the stored telephone number and a timestamp token to a
 * fixed endpoint, then reports a list through a Handler. The constructor builds the params map.
 * doInBackground runs fetchFriends on a worker thread, and onPostExecute hands the parsed
 * JsonResult to deliverResult on the UI thread. No dialog is shown.
 */
package unnamed;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.dalsatec.entity.DalsaTecUserInfo;
import net.dalsatec.entity.JsonResult;

public class FriendSearchTask extends
		AsyncTask<Void, Void, JsonResult<List<DalsaTecUserInfo>>> {
	private Activity activity;
	private Handler handler;
	private Map<String, String> params = new HashMap<String, String>();

	@Override
	protected JsonResult<List<DalsaTecUserInfo>> doInBackground(Void... params) {
		return this.fetchFriends(params);
	}

	@Override
	protected void onPostExecute(JsonResult<List<DalsaTecUserInfo>> result) {
		this.deliverResult(result);
	}

	public FriendSearchTask(Activity activity, Handler handler) {
		super();
		this.activity = activity;
		this.handler = handler;
		PreferenceStore store = PreferenceStore.getInstance(activity);
		// An empty string is sent when no telephone number is stored.
		this.params.put("telPhone", store.getString("userTelephone", ""));
		// The token is built when the task is constructed, not when it runs.
		this.params.put("desString", TokenUtil.encodeTimestampToken());
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	/**
	 * A null or empty reply leaves an unparsed JsonResult. Network, HTTP-status and other errors
	 * each set their own message instead of propagating.
	 */
	protected JsonResult<List<DalsaTecUserInfo>> fetchFriends(Void... params) {
		JsonResult<List<DalsaTecUserInfo>> result = new JsonResult<List<DalsaTecUserInfo>>();
		try {
			String json = HttpUtil.post(
					"http://www.shop.example/userInfoAction/getUserFriendByTelPhone.do",
					this.params);
			if (!TextUtils.isEmpty(json)) {
				result = JsonUtil
						.fromJson(
								json,
								new FriendSearchTypeToken(
										this).getType());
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

	protected void deliverResult(JsonResult<List<DalsaTecUserInfo>> result) {
		super.onPostExecute(result);

		// What 1 goes out on success and on failure alike. Failure sends an empty list, and
		// success sends whatever getData returns, which can be null.
		List<DalsaTecUserInfo> list = new ArrayList<DalsaTecUserInfo>();
		if (result.isSuccess()) {
			list = result.getData();
		}
		Message msg = handler.obtainMessage(1, list);
		handler.sendMessage(msg);
	}

}
