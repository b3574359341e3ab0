/*
 * Sends the installed version name and a timestamp token to the version-check endpoint in the
 * background, then hands the parsed result to an optional ResultCallback. The callback gets
 * onStart before the request and onResult after it. It must be set before execute for onStart to
 * fire. Network, HTTP-status and parsing failures come back as a result whose message names the
 * failure, not as an exception.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.dalsatec.entity.DalsaTecVersion;
import net.dalsatec.entity.JsonResult;

/**
 * 检查新版本：有更新时服务器返回成功和新版本信息
 */
public class VersionCheckTask extends AsyncTask<Void, Integer, JsonResult<DalsaTecVersion>> {

	private Context context;
	private ResultCallback listener;

	public VersionCheckTask(Context context) {
		this.context = context;
	}

	public void setListener(ResultCallback listener) {
		this.listener = listener;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (listener != null) {
			listener.onStart();
		}
	}

	@Override
	protected JsonResult<DalsaTecVersion> doInBackground(Void... params) {
		// Default returned when the response is empty or any step throws.
		JsonResult<DalsaTecVersion> result = new JsonResult<DalsaTecVersion>();
		Map<String, String> map = new HashMap<String, String>();
		map.put("versionName", AppInfo.getVersionName(context));
		map.put("desString", TokenUtil.encodeTimestampToken());
		try {
			String response = HttpUtil.post("http://www.app.example/versionAction/checkVersion.do", map);
			if (!TextUtils.isEmpty(response)) {
				result = JsonUtil.fromJson(response, new TypeToken<JsonResult<DalsaTecVersion>>() {}.getType());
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
	protected void onPostExecute(JsonResult<DalsaTecVersion> result) {
		super.onPostExecute(result);
		if (listener != null) {
			listener.onResult(result);
		}
	}
}
