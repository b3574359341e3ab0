/*
 * Claims a lock-screen score reward by posting the user id, task id, money type, fixed type codes
 * and a timestamp token to a fixed endpoint in the background. On success the returned user info
 * is saved to preferences. There is no dialog, toast or callback, so the caller learns nothing of
 * the outcome.
 */
package unnamed;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.dalsatec.entity.DalsaTecUserInfo;
import net.dalsatec.entity.JsonResult;

/**
 * 锁屏积分奖励
 */
public class ScoresAddTask extends AsyncTask<Void, Integer, JsonResult<DalsaTecUserInfo>> {

	private Map<String, String> params = new HashMap<String, String>();
	private Activity activity;
	private int type;
	
	public ScoresAddTask(Activity activity, Integer taskId, int moneyType, int type) {
		this.activity = activity;
		this.type = type;
		// moneyType 1 sends comeType "15" and any other value sends "14". moneyType is also sent
		// as is; for example, 2 gives comeType "14" and moneyType "2".
		if(moneyType == 1){
			this.params.put("comeType", "15");
		}else{
			this.params.put("comeType", "14");
		}
		this.params.put("userId", PreferenceStore.getInstance(activity).getString("userId", ""));
		// String concatenation turns a null taskId into the text "null" rather than throwing.
		this.params.put("comeId", taskId + "");
		this.params.put("moneyType", moneyType + "");
		this.params.put("scoresType", "1");
		this.params.put("moneyComeType", "2");
		this.params.put("advTask", "3");
		this.params.put("desString", TokenUtil.encodeTimestampToken());
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	@Override
    protected JsonResult<DalsaTecUserInfo> doInBackground(Void... params)
    {
    	return requestScoresAdd(params);
    }

	protected JsonResult<DalsaTecUserInfo> requestScoresAdd(Void... params) {
		JsonResult<DalsaTecUserInfo> jResult = new JsonResult<DalsaTecUserInfo>();
		try {
			// Every failure is folded into the result's message, which handleResult never reads.
			String result = HttpUtil.post("http://www.appserver.example/dalsaTecUserScoresAction/lockScoresAdd.do", this.params);
			if (!TextUtils.isEmpty(result)) {
				java.lang.reflect.Type type = new ScoresTypeToken(this).getType();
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
		// On failure nothing happens: no toast, no handler message, and the error message is
		// dropped.
		if (jResult.isSuccess()) {
			saveUserInfo(jResult.getData());
		}
	}
	
	private void saveUserInfo(DalsaTecUserInfo _user) {
		// Passes false as the second flag, like the other reward tasks do.
		PreferenceStore.getInstance(activity).saveUserInfo(_user, false);
	}
}
