/*
 * Loads configuration entries of one type and passes the list to the caller's Handler. The
 * constructor sets the type and a token, with no user id. doInBackground posts the form and parses
 * the reply into a list. onPostExecute sends the list as message 2 or toasts the error, then
 * closes the dialog.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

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

public class UserConfigureTask extends AsyncTask<Void, Integer, JsonResult<List<DalsaTecConfigure>>> {

	private Context context;
	private Map<String, String> params = new HashMap<String, String>();
	private TipDialog progressDialog;
	private Handler handler;
	
	public UserConfigureTask(Context context, Handler handler, String configureType) {
		this.context = context;
		this.handler = handler;
		// The type is the only filter sent, so the reply does not depend on the logged-in user.
		params.put("configureType", configureType);
		params.put("desString", TokenUtil.encodeTimestampToken());
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new TipDialog(context);
		progressDialog.show();
		progressDialog.setMessage(R.string.progress_processing);
	}
	
	@Override
	protected JsonResult<List<DalsaTecConfigure>> doInBackground(Void... params) {
		// Fallback result; on an empty response or an exception getData is not filled from the
		// server.
		JsonResult<List<DalsaTecConfigure>> result = new JsonResult<List<DalsaTecConfigure>>();
		try {
			String url = "http://www.mall.example/userInfoAction/getUserAllConfigure.do";
			String response = HttpUtil.post(url, this.params);
			if (!TextUtils.isEmpty(response)) {
				result = JsonUtil.fromJson(response, new TypeToken<JsonResult<List<DalsaTecConfigure>>>() {}.getType());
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
	protected void onPostExecute(JsonResult<List<DalsaTecConfigure>> result) {
		super.onPostExecute(result);
		if (result.isSuccess()) {
			// The list travels as the message's obj; the receiver must cast it back to
			// List<DalsaTecConfigure>.
			handler.sendMessage(handler.obtainMessage(2, result.getData()));
		} else {
			// The handler gets no message on failure, so a screen waiting for code 2 sees only the
			// toast.
			ToastUtil.showToast(context, result.getMessage());
		}
		progressDialog.dismissIfShowing();
	}

}
