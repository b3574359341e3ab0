/*
 * Sends a collect request for one item and, on success, switches the given button to its collected
 * look. The caller supplies the endpoint as the first argument to execute. The constructor builds
 * the form from the item id, the user id, collectType and a token. The dialog opens in
 * onPreExecute and closes in onPostExecute in both branches.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.TextView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.dalsatec.activity.GoodsDetailsActivity;
import net.dalsatec.entity.JsonResult;

public class GoodsCollectTask extends AsyncTask<String, Integer, JsonResult<String>> {

	private TextView collectButton;
	private Map<String, String> params = new HashMap<String, String>();
	private Context context;
	private TipDialog progressDialog;
	
	public GoodsCollectTask(Context context, TextView collectButton, final int id, String collectType) {
		this.context = context;
		this.collectButton = collectButton;
		params.put("id", String.valueOf(id));
		// The user id defaults to "0" here, not "". String.valueOf turns a null stored value into
		// the text "null".
		params.put("userId", String.valueOf(PreferenceStore.getInstance(context).getString("userId", "0")));
		params.put("collectType", collectType);
		params.put("desString", TokenUtil.encodeTimestampToken());
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new TipDialog(context);
		progressDialog.show();
		progressDialog.setMessage("处理中...");
	}
	
	@Override
	protected JsonResult<String> doInBackground(String... urls) {
		JsonResult<String> result = new JsonResult<String>();
		try {
			// Only the first URL is used. If execute is called with no argument, the index error
			// is caught by the generic handler and reported as a parse error.
			String url = urls[0];
			String response = HttpUtil.post(url, this.params);
			if (!TextUtils.isEmpty(response)) {
				result = JsonUtil.fromJson(response, new TypeToken<JsonResult<String>>() {}.getType());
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
	protected void onPostExecute(JsonResult<String> result) {
		super.onPostExecute(result);
		if (result.isSuccess()) {
			// Success sets the static refresh flag and stores "doCollect" as the string "true". It
			// then updates the button's text and top drawable; the numeric ids passed elsewhere as
			// 0 mean no drawable on that side.
			GoodsDetailsActivity.refreshProducts = true;
			PreferenceStore.getInstance(context).putString("doCollect", "true");
			collectButton.setText("取消收藏");
			collectButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.vip_collect_bg, 0, 0);
			ToastUtil.showToast(context, result.getMessage());
		} else {
			// Both branches toast the server's message; only success changes the button.
			ToastUtil.showToast(context, result.getMessage());
		}
		progressDialog.dismissIfShowing();
	}

}
