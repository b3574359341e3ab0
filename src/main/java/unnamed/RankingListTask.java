/*
 * Fetches one page of a ranking list, fifty rows per page, by POST on a worker thread, and reports
 * back on the UI thread. The constructors fill the form map, and onPreExecute shows a loading
 * dialog. doInBackground posts to the URL passed to execute. request parses with an inline
 * anonymous TypeToken instead of a separate type class. handleResult sends what code 1 with the
 * list, or null plus a toast, then closes the dialog.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.dalsatec.entity.DalsatecRanking;
import net.dalsatec.entity.JsonResult;

/**
 * 排行榜列表任务类
 */
public class RankingListTask extends AsyncTask<String, Void, JsonResult<List<DalsatecRanking>>> {

	/**
	 * 排行榜列表构造函数，发送获取排行榜信息请求时，调用此函数
	 * 
	 * @param activity 传入一个activity对象，用来执行涉及界面渲染的操作
	 * @param handler 传入一个handler，用来执行成功后、主线程发送消息，使用者可以通过该handler实例，自己处理后续操作
	 * @param page 传入一个page页数，指定请求的某一页数据
	 */
	public RankingListTask(Activity activity, Handler handler, int page) {
		this.activity = activity;
		this.handler = handler;
		this.params.put("page", String.valueOf(page));
		// Page size is fixed at 50 and cannot be set by callers.
		this.params.put("pagesize", String.valueOf(50));
		// Saved user id with "0" as the fallback.
		this.params.put("userId", String.valueOf(PreferenceStore.getInstance(activity).getString("userId", "0")));
		// Token computed once here, before the task is executed.
		this.params.put("desString", TokenUtil.encodeTimestampToken());
		
	}
	
	public RankingListTask(Activity activity, Handler handler, int page, String rankingType) {
		// Builds the common fields first, then adds the ranking type under the key "ranKingType".
		this(activity, handler, page);
		this.params.put("ranKingType", rankingType);
	}
	
	private Activity activity;
	private Handler handler;
	private LoadingDialog progressDialog;
	/**
	 * Initialized before either constructor body, so the chained constructor also writes into it.
	 */
	private Map<String, String> params = new HashMap<String, String>();
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new LoadingDialog(activity);
		progressDialog.show();
		progressDialog.setMessage(R.string.msg_loading);
	}

	@Override
	protected JsonResult<List<DalsatecRanking>> doInBackground(String... params) {
		return request(params);
	}
	
	@Override
	protected void onPostExecute(JsonResult<List<DalsatecRanking>> result) {
		handleResult(result);
	}
	
	/**
	 * 请求，在异步线程，采用同步请求方式
	 * 
	 * @param params
	 * @return
	 */
	protected JsonResult<List<DalsatecRanking>> request(String... params) {
		// Prebuilt so catches can set a message; an empty body returns it unchanged.
		JsonResult<List<DalsatecRanking>> result = new JsonResult<List<DalsatecRanking>>();
		try {
			String json = HttpUtil.post(params[0], this.params);
            if (!TextUtils.isEmpty(json)) {  
                // The empty anonymous subclass captures the full generic type, the same job the
                // separate ResultType classes do elsewhere.
                result = JsonUtil.fromJson(json, new TypeToken<JsonResult<List<DalsatecRanking>>>() { }.getType());  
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
	
	/**
	 * 处理请求结果
	 * 
	 * @param result
	 */
	protected void handleResult(JsonResult<List<DalsatecRanking>> result) {
		super.onPostExecute(result);
		if (result.isSuccess()) {
			handler.sendMessage(handler.obtainMessage(1, result.getData()));
		} else {
			// A null obj marks failure while still notifying the handler.
			handler.sendMessage(handler.obtainMessage(1, null));
			ToastUtil.showToast(activity, result.getMessage());
		}
		// Dismissed after either branch, closing the dialog opened in onPreExecute.
		progressDialog.dismissIfShowing();
	}

}
