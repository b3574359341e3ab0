/*
 * Claims a reward for an advert, an advertising item or a task. It posts the user id, the source
 * id, type codes and a timestamp token to a URL given to execute, then stores the returned user
 * info. Each of the three constructors fills the parameters for one source and keeps the matching
 * entity where there is one. handleResult uses that entity to notify the static advert or task
 * listener. Results also reach the optional Handler as empty message 1 on success or 2 on failure,
 * with a progress dialog shown in between.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.dalsatec.entity.DalsaTecAdvert;
import net.dalsatec.entity.DalsaTecAdvertising;
import net.dalsatec.entity.DalsaTecTask;
import net.dalsatec.entity.DalsaTecUserInfo;
import net.dalsatec.entity.JsonResult;

/**
 * 领取广告或任务奖励
 */
public class RewardTask extends AsyncTask<String, Integer, JsonResult<DalsaTecUserInfo>> {

	private Map<String, String> params = new HashMap<String, String>();
	private DalsaTecAdvert advert;
	private DalsaTecTask task;
	private Handler handler;
	private int moneyType;
	private Context context;
	/**
	 * Both listeners are static, so they are shared by every RewardTask. Setting one replaces it
	 * for all later tasks, and it stays referenced until it is set again.
	 */
	private static AdvertCallback advertListener;
	private static TaskChosenListener taskListener;
	private TipDialog progressDialog;
	
	public RewardTask(Context context, Handler handler, DalsaTecAdvert advert, int moneyType) {
		this.context = context;
		this.handler = handler;
		this.advert = advert;
		this.moneyType = moneyType;
		this.params.put("userId", PreferenceStore.getInstance(context).getString("userId", "0"));
		this.params.put("comeId", String.valueOf(advert.getAdId()));
		// moneyType 1 always sends comeType "39". Otherwise, adverts whose ad type equals 1 send
		// "3" and all others send "13"; for example, moneyType 2 with ad type 1 gives "3".
		if (moneyType == 1) {
			this.params.put("comeType", "39");
		} else {
			this.params.put("comeType", advert.getAdType().equals(1) ? "3" : "13");
		}
		this.params.put("scoresType", "1");
		this.params.put("moneyType", String.valueOf(moneyType));
		this.params.put("moneyComeType", "2");
		this.params.put("advTask", "1");
		this.params.put("desString", TokenUtil.encodeTimestampToken());
	}
	
	/**
	 * This form keeps no entity, so handleResult notifies no listener. It fixes moneyType at "1"
	 * and advTask at "4".
	 */
	public RewardTask(Context context, Handler handler, DalsaTecAdvertising advertising) {
		this.context = context;
		this.handler = handler;
		this.params.put("userId", PreferenceStore.getInstance(context).getString("userId", "0"));
		this.params.put("comeId", String.valueOf(advertising.getAdId()));
		this.params.put("comeType", "43");
		this.params.put("scoresType", "1");
		this.params.put("moneyType", "1");
		this.params.put("moneyComeType", "2");
		this.params.put("advTask", "4");
		this.params.put("desString", TokenUtil.encodeTimestampToken());
	}
	
	/**
	 * Only this form sends "taskType", and it uses comeType "2" and advTask "2".
	 */
	public RewardTask(Context context, Handler handler, DalsaTecTask task, int moneyType) {
		this.context = context;
		this.task = task;
		this.handler = handler;
		this.moneyType = moneyType;
		this.params.put("userId", PreferenceStore.getInstance(context).getString("userId", "0"));
		this.params.put("taskType", String.valueOf(task.getTaskType()));
		this.params.put("comeId", String.valueOf(task.getTaskId()));
		this.params.put("comeType", "2");
		this.params.put("scoresType", "1");
		this.params.put("moneyType", String.valueOf(moneyType));
		this.params.put("moneyComeType", "2");
		this.params.put("advTask", "2");
		this.params.put("desString", TokenUtil.encodeTimestampToken());
	}
	
	public static void setAdvertListener(AdvertCallback _listener) {
		advertListener = _listener;
	}
	
	public static void setTaskListener(TaskChosenListener _listener) {
		taskListener = _listener;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new TipDialog(context);
		progressDialog.show();
		progressDialog.setMessage("处理中...");
	}

	@Override
    protected JsonResult<DalsaTecUserInfo> doInBackground(String... params)
    {
    	return requestReward(params);
    }

	/**
	 * params[0] is the endpoint URL. A missing argument ends in the generic exception branch with
	 * its message.
	 */
	protected JsonResult<DalsaTecUserInfo> requestReward(String... params) {
		JsonResult<DalsaTecUserInfo> jResult = new JsonResult<DalsaTecUserInfo>();
		try {
			String result = HttpUtil.post(params[0], this.params);
			if (!TextUtils.isEmpty(result)) {
				java.lang.reflect.Type type = new RewardTypeToken(this).getType();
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
		if (jResult.isSuccess()) {
			// A listener fires only when both its entity and the static listener are set. An
			// advert is checked first, so the task listener is tried only when there is no advert
			// or no advert listener.
			if (advert != null && advertListener != null) {
				advertListener.onAdvertSelected(advert);
				String _message = jResult.getMessage();
				// 返回 true-fail 时删除本地广告
				if ("true-fail".equals(_message)) {
					new AdvertDao(context).deleteAdvert(advert);
				}
			} else if (task != null && taskListener != null) {
				taskListener.onTaskChosen(task);
			}
			// Runs on every success, including for the advertising constructor, which notifies no
			// listener.
			PreferenceStore.getInstance(context).saveUserInfo(jResult.getData(), false);
			// The handler may be null, so each send is guarded.
			if (handler != null) {
				handler.sendEmptyMessage(1);
			}
		} else {
			ToastUtil.showToast(context, jResult.getMessage());
			if (handler != null) {
				handler.sendEmptyMessage(2);
			}
		}
		progressDialog.dismissIfShowing();
	}
}
