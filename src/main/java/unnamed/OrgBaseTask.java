/*
 * Fetches basic information for one organisation from a fixed endpoint behind a loading dialog. On
 * success the parsed object goes to the handler as message 2; on failure the message is toasted
 * and the handler is not called. The dialog is dismissed in onPostExecute on both paths.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.dalsatec.entity.DalsaTecOrgBase;
import net.dalsatec.entity.JsonResult;

/**
 * 机构基础信息
 */
public class OrgBaseTask extends AsyncTask<Void, Void, JsonResult<DalsaTecOrgBase>> {
	private Activity activity;
	private TipDialog loadingDialog;
	private Map<String, String> params = new HashMap<String, String>();
	private Handler handler;

	public OrgBaseTask(Activity activity, Handler handler, String orgId) {
		super();
		this.activity = activity;
		this.handler = handler;
		// The organisation id is sent under the "userId" key; this task reads no stored
		// preference.
		params.put("userId", orgId);
		params.put("desString", TokenUtil.encodeTimestampToken());
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		loadingDialog = new TipDialog(activity);
		loadingDialog.show();
		loadingDialog.setMessage("加载中....");
	}

	@Override
	protected JsonResult<DalsaTecOrgBase> doInBackground(Void... params) {
		// The Void arguments are ignored; the constructor-built map is what gets posted.
		return fetchOrgBaseInfo(params);
	}

	protected JsonResult<DalsaTecOrgBase> fetchOrgBaseInfo(Void... userId) {
		JsonResult<DalsaTecOrgBase> result = new JsonResult<DalsaTecOrgBase>();
		try {
			String json = HttpUtil.post("http://www.shop-server.example/orgBaseAction/findOrgBaseInfo.do", params);
			if (!TextUtils.isEmpty(json)) {
				result = JsonUtil.fromJson(json, new TypeToken<JsonResult<DalsaTecOrgBase>>() {}.getType());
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
	protected void onPostExecute(JsonResult<DalsaTecOrgBase> result) {
		super.onPostExecute(result);
		if (result.isSuccess()) {
			// The handler is used without a null check, so it must be set whenever the request can
			// succeed.
			handler.sendMessage(handler.obtainMessage(2, result.getData()));
		} else {
			ToastUtil.showToast(activity, result.getMessage());
		}
		loadingDialog.dismissIfShowing();
	}
}
