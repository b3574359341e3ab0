/*
 * Asks the server to send a verification code to a phone number and reports only failures to the
 * user. Two constructors build the request map, one adding a numeric type and one without it. The
 * background step posts the map and parses the reply, and the post-execute step toasts the message
 * when the result is not a success. No dialog is shown, so the request runs without blocking the
 * screen.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.dalsatec.entity.JsonResult;

/**
 * 描述:发送手机验证码的异步任务
 */
public class SendTelCodeTask extends AsyncTask<Void, Void, JsonResult<String>> {

	private Map<String, String> params = new HashMap<String, String>();

	private Context context;
	
	/**
	 * @param userTelephone 手机号码
	 */
	public SendTelCodeTask(Context context, String userTelephone, int type) {
		this.context = context;
		params.put("userTelephone", userTelephone);		
		// Sent as a decimal string, for example type 1 becomes "1"; the shorter constructor omits
		// this key entirely.
		params.put("type", type + "");
		params.put("desString", TokenUtil.encodeTimestampToken());
	}
	
	/**
	 * @param userTelephone 手机号码
	 */
	public SendTelCodeTask(Context context, String userTelephone) {
		this.context = context;
		params.put("userTelephone", userTelephone);
		params.put("desString", TokenUtil.encodeTimestampToken());
	}

	@Override
    protected JsonResult<String> doInBackground(Void... params) {
        // An empty or null reply skips parsing, and the default result is returned as it is.
        JsonResult<String> jsonResult = new JsonResult<String>();
        try {
            String result = HttpUtil.post("http://www.app.example/userInfoAction/sendTelCode.do", this.params);
            if (!TextUtils.isEmpty(result)) {
                jsonResult = JsonUtil.fromJson(result, new TypeToken<JsonResult<String>>() {}.getType());
            }
        } catch (IOException e) {
            jsonResult.setMessage("请求失败！");
            e.printStackTrace();
        } catch (HttpStatusException e) {
        	jsonResult.setMessage("服务器错误！");
            e.printStackTrace();
        } catch (Exception e) {
        	jsonResult.setMessage("解析错误!");
            e.printStackTrace();
        }
        return jsonResult;
    }

	@Override
	protected void onPostExecute(JsonResult<String> result) {
		super.onPostExecute(result);
		// 验证码只经短信发给用户，由服务器在提交时核对
		if (!result.isSuccess()) {
			// On success this step shows nothing.
			ToastUtil.showToast(context, result.getMessage());
		}
	}
}
