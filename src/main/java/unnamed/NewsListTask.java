/*
 * Loads one page of news by POST to a fixed endpoint on a worker thread and reports back on the UI
 * thread. The constructor stores the page and token, and onPreExecute shows a loading dialog.
 * request posts to the endpoint, and handleResult sends the list to the handler with what code 1
 * on success. On failure it sends a null message only when the server message equals "没有数据", then
 * toasts the message in every failure case. The dialog set in onPreExecute is dismissed at the end
 * of handleResult.
 */
package unnamed;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.dalsatec.entity.DalsaTecNews;
import net.dalsatec.entity.JsonResult;

/**
 * 新闻列表任务类
 */
public class NewsListTask extends AsyncTask<Void, Void, JsonResult<List<DalsaTecNews>>> {

	/**
	 * 新闻列表构造函数，发送获取新闻列表请求时，调用此函数
	 * 
	 * @param activity 传入一个activity对象，用来执行涉及界面渲染的操作
	 * @param handler 传入一个handler，用来执行成功后、主线程发送消息，使用者可以通过该handler实例，自己处理后续操作
	 * @param page 传入一个page页数，指定请求的某一页数据
	 */
	public NewsListTask(Activity activity, Handler handler, int page) {
		this.activity = activity;
		this.handler = handler;
		// Page number converted to text; page 1 becomes "1".
		this.params.put("page", page + "");
		this.params.put("desString", TokenUtil.encodeTimestampToken());
	}
	
	private Activity activity;
	private Handler handler;
	private LoadingDialog progressDialog;
	/**
	 * Initialized before the constructor body runs, despite being declared after it.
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
	protected JsonResult<List<DalsaTecNews>> doInBackground(Void... params) {
		// No execute arguments are needed because the endpoint is fixed inside request.
		return request(params);
	}
	
	@Override
	protected void onPostExecute(JsonResult<List<DalsaTecNews>> result) {
		handleResult(result);
	}
	
	/**
	 * 请求，在异步线程，采用同步请求方式
	 * 
	 * @param params
	 * @return
	 */
	protected JsonResult<List<DalsaTecNews>> request(Void... params) {
		// Prebuilt so catch blocks can set a message; an empty body returns it as built.
		JsonResult<List<DalsaTecNews>> result = new JsonResult<List<DalsaTecNews>>();
		try {
			String json = HttpUtil.post("http://www.app.example/NewsAction/androidNewsImpl.do", this.params);
            if (!TextUtils.isEmpty(json)) {  
                result = JsonUtil.fromJson(json, new NewsListResultType(this).getType());  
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
	protected void handleResult(JsonResult<List<DalsaTecNews>> result) {
		super.onPostExecute(result);
		if (result.isSuccess()) {
			handler.sendMessage(handler.obtainMessage(1, result.getData()));
		} else {
			// Only this exact server message also notifies the handler, with a null list; other
			// failures only show a toast.
			if("没有数据".equals(result.getMessage())){
				handler.sendMessage(handler.obtainMessage(1, null));
			}
			ToastUtil.showToast(activity, result.getMessage());
		}
		// Runs after both branches, so the dialog closes whatever the outcome.
		progressDialog.dismissIfShowing();
	}

}
