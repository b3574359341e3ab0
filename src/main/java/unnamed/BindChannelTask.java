/*
 * Posts the user's phone number, push channel id, channel user id, an optional channel tag and a
 * timestamp token to a fixed endpoint in the background. No UI callback is overridden, so the
 * parsed JsonResult is only the task's return value. It shows no dialog and no toast.
 */
package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.dalsatec.entity.JsonResult;

/** 
 * 上报用户的推送渠道信息
 */
public class BindChannelTask extends AsyncTask<Void, Integer, JsonResult<String>> {

	private Map<String, String> params = new HashMap<String, String>();

	public BindChannelTask(String telPhone, String channelId, String userId){
		this(telPhone, channelId, userId, null);
	}
	
	/**
	 * The three-argument form passes a null tag. HashMap accepts null values, so the "channelTag"
	 * key is still present, mapped to null.
	 */
	public BindChannelTask(String telPhone, String channelId, String userId, String channelTag){
		this.params.put("userTelPhone", telPhone);
		this.params.put("channelId", channelId);
		this.params.put("channelUserId", userId);
		this.params.put("channelTag", channelTag);
		this.params.put("desString", TokenUtil.encodeTimestampToken());
	}

	@Override
    protected JsonResult<String> doInBackground(Void... params)
    {
    	return requestChangeBinding(params);
    }

	/**
	 * Connection, HTTP status and parse failures are turned into a message on the returned result
	 * rather than propagated.
	 */
	protected JsonResult<String> requestChangeBinding(Void... params) {
		JsonResult<String> jResult = new JsonResult<String>();
		try {
			String $result = HttpUtil.post("http://www.appserver.example/dalsaTecUserInfoAction/changeUserForBD.do", this.params);
			if (!TextUtils.isEmpty($result)) {
				java.lang.reflect.Type type = new BindTypeToken(this).getType(); 
				jResult = (JsonResult<String>) JsonUtil.fromJson($result, type);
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
}
