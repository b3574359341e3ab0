/*
 * Fetches a province's configure list by HTTP POST off the UI thread and reports back on the UI
 * thread. The constructor fills the form map, and onPreExecute shows a loading dialog.
 * doInBackground posts to the URL given as the first execute argument, and onPostExecute hands the
 * parsed result to handleResult. handleResult messages the handler on success, toasts on failure,
 * then closes the dialog. The dialog is created in onPreExecute and read in handleResult, so it
 * relies on that order.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.dalsatec.entity.DalsaTecConfigure;
import net.dalsatec.entity.JsonResult;

/**
 * 配置列表任务类
 */
public class ConfigureListTask extends AsyncTask<String, Void, JsonResult<List<DalsaTecConfigure>>> {
	/**
	 * 配置列表构造函数，发送获取配置列表请求时，调用此函数
	 * 
	 * @param context 传入一个context对象，用来执行涉及界面渲染的操作
	 * @param handler 传入一个handler，用来执行成功后、主线程发送消息，使用者可以通过该handler实例，自己处理后续操作
	 * @param provinceId 传入一个provinceId值，指定请求的某一个参数值
	 */
	public ConfigureListTask(Context context, Handler handler, int provinceId) {
		this.context = context;
		this.handler = handler;
		// The token is computed once, when the task is built, not when the request runs.
		this.params.put("desString", TokenUtil.encodeTimestampToken());
		// The form map holds strings only, so the id is turned to text; for example 12 becomes
		// "12".
		this.params.put("provinceId", provinceId + "");
	}
	
	private Context context;
	private Handler handler;
	private LoadingDialog progressDialog;
	/**
	 * Field initializers run before the constructor body, so this map already exists when the
	 * constructor fills it.
	 */
	private Map<String, String> params = new HashMap<String, String>();
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new LoadingDialog(context);
		progressDialog.show();
		progressDialog.setMessage(R.string.msg_loading);
	}

	@Override
	protected JsonResult<List<DalsaTecConfigure>> doInBackground(String... params) {
		return request(params);
	}
	
	@Override
	protected void onPostExecute(JsonResult<List<DalsaTecConfigure>> result) {
		handleResult(result);
	}
	
	/**
	 * 请求，在异步线程，采用同步请求方式
	 * 
	 * @param params
	 * @return
	 */
	protected JsonResult<List<DalsaTecConfigure>> request(String... params) {
		// Created up front so every catch below has an object to carry its message; empty
		// responses return it with no message set.
		JsonResult<List<DalsaTecConfigure>> result = new JsonResult<List<DalsaTecConfigure>>();
		try {
			// params[0] is the URL passed to execute; with no argument the index fails and the
			// final catch reports a parse error.
			String json = HttpUtil.post(params[0], this.params);
            if (!TextUtils.isEmpty(json)) {  
                result = JsonUtil.fromJson(json, new ConfigureListResultType(this).getType());  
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
	protected void handleResult(JsonResult<List<DalsaTecConfigure>> result) {
		super.onPostExecute(result);
		if (result.isSuccess()) {
			// What code 1 lets the receiving handler tell this reply apart; obj carries the parsed
			// list.
			handler.sendMessage(handler.obtainMessage(1, result.getData()));
		} else {
			ToastUtil.showToast(context, result.getMessage());
		}
		progressDialog.dismissIfShowing();
	}

}
