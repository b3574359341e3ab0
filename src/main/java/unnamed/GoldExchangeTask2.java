/*
 * Submits an exchange of gold for money and, on success, deducts the gold from the locally stored
 * score. The constructor puts bank id, gold and money amounts, the message code, the user id and a
 * token into the request form. doInBackground posts the form and parses the reply. onPostExecute
 * either updates local state and closes the activity, or shows the error.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.dalsatec.activity.IntegralCashActivity;
import net.dalsatec.activity.TaskListActivity;
import net.dalsatec.entity.JsonResult;

public class GoldExchangeTask2 extends AsyncTask<Void, Integer, JsonResult<String>> {

	private Activity activity;
	/**
	 * Kept because onPostExecute needs the amount for the toast and for the local deduction.
	 */
	private String goldNum;
	private Map<String, String> params = new HashMap<String, String>();
	private TipDialog progressDialog;
	
	public GoldExchangeTask2(Activity activity, String bankId, String goldNum, String moneyNum, String regMessageCode) {
		this.activity = activity;
		this.goldNum = goldNum;
		params.put("regMessageCode", regMessageCode);
		params.put("userId", PreferenceStore.getInstance(activity).getString("userId", ""));
		params.put("bankId", bankId);
		params.put("goldNum", goldNum);
		params.put("moneyNum", moneyNum);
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
		// Default result; on an empty response or an exception it is returned with at most a
		// failure message set.
		JsonResult<String> result = new JsonResult<String>();
		try {
			String url = "http://www.mall.example/goldReflected/changeScores.do";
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
		if (result.isSuccess()) {
			// A static flag on TaskListActivity set on success.
			TaskListActivity.inviteSent = true;
			ToastUtil.showToast(activity, "已提交审核，" + "扣除-" + goldNum + "金币");
			// The stored score and goldNum are both parsed as floats, and the difference is stored
			// back as text. For example, "120" minus "20" gives 100.0 and is saved as "100.0".
			Float scores = Float.parseFloat(PreferenceStore.getInstance(activity).getString("userScores",""));
			Float spent = Float.parseFloat(goldNum);
			String s = new StringBuilder(String.valueOf(scores - spent)).toString();
			PreferenceStore.getInstance(activity).putString("userScores", new StringBuilder(s).toString());
			// finish() only schedules the activity's teardown, so the static reload flag on the
			// next line is still assigned in this same callback.
			activity.finish();
			IntegralCashActivity.needReload = true;
		} else {
			// On failure the activity stays open and shows the server's or the local error
			// message.
			ToastUtil.showToast(activity, result.getMessage());
		}
		progressDialog.dismissIfShowing();
	}

	
	
}
