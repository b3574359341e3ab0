/*
 * Fetches the user's bank list in one blocking call: it builds the form, posts it and parses the
 * reply into a list result. It runs on whatever thread calls it and shows no UI, unlike the task
 * classes.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.dalsatec.entity.DalsaTecUserBank;
import net.dalsatec.entity.JsonResult;

public class UserBankQuery {
	
	/**
	 * Always returns a result object. An empty response yields the default, and a failure sets
	 * only the message, so callers should check isSuccess before getData.
	 */
	public JsonResult<List<DalsaTecUserBank>> queryBanks(String userId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		// A new token is made on each call.
		params.put("desString", TokenUtil.encodeTimestampToken());
		
		JsonResult<List<DalsaTecUserBank>> result = new JsonResult<List<DalsaTecUserBank>>();
		try {
			String url = "http://www.mall.example/userBankAction/getUserBanks.do";
			String response = HttpUtil.post(url, params);
			if (!TextUtils.isEmpty(response)) {
				result = JsonUtil.fromJson(response, new TypeToken<JsonResult<List<DalsaTecUserBank>>>() {}.getType());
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
	
}
