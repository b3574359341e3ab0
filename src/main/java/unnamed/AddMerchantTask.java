/*
 * Submits a merchant sign-up form to the server in the background and reports the outcome to the
 * caller. The constructor copies the agent's fields into a string parameter map, and the
 * pre-execute step shows a progress dialog on the UI thread. The background step posts the map and
 * parses the JSON reply. The post-execute step then sends a handler message and a toast and
 * dismisses the dialog.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.dalsatec.entity.DalsatecChannelAgent;
import net.dalsatec.entity.JsonResult;

/**
 * 描述:商家入驻的异步任务
 */

public class AddMerchantTask extends AsyncTask<Void, Void, JsonResult<String>> {
	
	private Activity activity;
	private Handler handler;
	private LoadingDialog progressDialog;
	/**
	 * Filled once in the constructor and afterwards only read by the background step.
	 */
	private Map<String, String> params = new HashMap<String, String>();
	
	public AddMerchantTask(Activity activity,DalsatecChannelAgent agent,Handler handler){
		this.activity = activity;
		this.handler = handler;
		params.put("shopType", agent.getShopType() + "");		
		params.put("comanyName", agent.getComanyName());
		params.put("remark1", agent.getRemark1());
		params.put("city", agent.getCity());
		params.put("telphone", agent.getTelphone());
		params.put("contact", agent.getContact());
		params.put("email", agent.getEmail());
		// The token is computed when the task is constructed, not when it executes, so a task
		// built long before execute() sends an older timestamp.
		params.put("desString", TokenUtil.encodeTimestampToken());
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new LoadingDialog(activity);
        progressDialog.show();
        progressDialog.setMessage("资料提交中...");
	}

	@Override
	protected JsonResult<String> doInBackground(Void... params) {
		JsonResult<String> result = new JsonResult<String>();
        try {
            // this.params is required because the varargs parameter named params shadows the
            // field; an empty or null reply skips parsing and leaves the default result.
            String jsonResult = HttpUtil.post("http://www.app.example/cmsAndMerchantAction/addMerchant.do", this.params);
            if (!TextUtils.isEmpty(jsonResult)) {
                result = JsonUtil.fromJson(jsonResult, new TypeToken<JsonResult<String>>() {
                }.getType());
            }
        } catch (IOException e) {
            // Each caught failure keeps the default result and only sets a short local message,
            // which the failure branch later toasts.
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
        // Message what 1 carries the response data on success and what 2 on failure, so the
        // handler must switch on what.
        if (result.isSuccess()) {
            Message msg = handler.obtainMessage(1, result.getData());
            handler.sendMessage(msg);
            Toast.makeText(activity, "资料提交成功，稍后将有客服联系您！", Toast.LENGTH_LONG).show();
        } else {
            Message msg = handler.obtainMessage(2, result.getData());
            handler.sendMessage(msg);
            ToastUtil.showToast(activity, result.getMessage());
        }
        progressDialog.dismissIfShowing();
    }
}
