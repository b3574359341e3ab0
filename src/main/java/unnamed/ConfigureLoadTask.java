/*
 * Fetches a configuration list from a URL given at execute time and delivers it to a Handler as
 * message 2. The constructor prepares only the token parameter, and onPreExecute shows a progress
 * dialog. fetchConfigures posts to the first execute argument and parses the reply with
 * ConfigureListType. deliverResult then sends the list or shows a toast, and closes the dialog.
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
 * 获取配置列表
 * 
 */
public class ConfigureLoadTask extends AsyncTask<String, Void, Object> {
	private Context context;
	private Handler handler;
	private Map<String, String> params = new HashMap<String, String>();
	private TipDialog progressDialog;


	public ConfigureLoadTask(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		// No user id is sent, only the token computed at construction.
		this.params.put("desString", TokenUtil.encodeTimestampToken());

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new TipDialog(context);
		progressDialog.show();
		progressDialog.setMessage(R.string.handling);
	}


	@Override
	protected Object doInBackground(String... params) {
		return fetchConfigures(params);

	}

	protected JsonResult<List<DalsaTecConfigure>> fetchConfigures(String... params) {
		JsonResult<List<DalsaTecConfigure>> result = new JsonResult<List<DalsaTecConfigure>>();
		try {
			// The URL is the first execute argument; calling execute with none makes this index
			// throw inside the try, and the last catch turns that into the parse-error message.
			String json = HttpUtil.post(params[0], this.params);
			if (!TextUtils.isEmpty(json)) {
				ConfigureListType type = new ConfigureListType(this);
				result = (JsonResult<List<DalsaTecConfigure>>) JsonUtil.fromJson(json, type.getType());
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
	protected void onPostExecute(Object result) {
		deliverResult((JsonResult<List<DalsaTecConfigure>>) result);
	}

	protected void deliverResult(JsonResult<List<DalsaTecConfigure>> result) {
		super.onPostExecute(result);
		
		// Success uses message code 2, while failures send no message and only show a toast.
		if (result.isSuccess()) {
			handler.sendMessage(handler.obtainMessage(2, result.getData()));
		} else {
			ToastUtil.showToast(context, result.getMessage());
		}
		progressDialog.dismissIfShowing();
	}

}
