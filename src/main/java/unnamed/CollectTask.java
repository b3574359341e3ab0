/*
 * Marks an organisation or a goods item as collected by posting its id, the stored user id, a
 * collect type and a timestamp token to a URL passed to execute. Each constructor stores one
 * entity and leaves the other null, and handleResult updates whichever one was given. On success
 * it clears that entity's canCollect flag, sets a static flag on TaskListActivity, records a
 * "doCollect" preference and relabels the supplied TextView. A progress dialog covers the request,
 * and the server message is toasted either way.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.TextView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.dalsatec.activity.TaskListActivity;
import net.dalsatec.entity.DalsaTecOrgBase;
import net.dalsatec.entity.DalsatecGoods;
import net.dalsatec.entity.JsonResult;

public class CollectTask extends AsyncTask<String, Integer, JsonResult<String>> {

	private Map<String, String> params = new HashMap<String, String>();
	private DalsaTecOrgBase orgBase;
	private DalsatecGoods goods;
	private Context context;
	private TipDialog progressDialog;
	private TextView collectView;
	
	/**
	 * comeId is sent as "id" and doType as "collectType". Only orgBase is kept here, so goods
	 * stays null.
	 */
	public CollectTask(Context context, DalsaTecOrgBase orgBase, TextView collectView, int comeId, String doType) {
		this.context = context;
		this.collectView = collectView;
		this.orgBase = orgBase;
		this.params.put("id", String.valueOf(comeId));
		this.params.put("userId", String.valueOf(PreferenceStore.getInstance(context).getString("userId", "0")));
		this.params.put("collectType", doType);
		this.params.put("desString", TokenUtil.encodeTimestampToken());
	}
	
	public CollectTask(Context context, DalsatecGoods goods, TextView collectView, int comeId, String doType) {
		this.context = context;
		this.goods = goods;
		this.collectView = collectView;
		this.params.put("id", String.valueOf(comeId));
		this.params.put("userId", String.valueOf(PreferenceStore.getInstance(context).getString("userId", "0")));
		this.params.put("collectType", doType);
		this.params.put("desString", TokenUtil.encodeTimestampToken());
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new TipDialog(context);
		progressDialog.show();
		progressDialog.setMessage("处理中...");
	}

	@Override
    protected JsonResult<String> doInBackground(String... params)
    {
    	return requestCollect(params);
    }

	/**
	 * params[0] is the endpoint URL. Calling execute with no argument throws
	 * ArrayIndexOutOfBoundsException inside the try, which lands in the generic exception branch.
	 */
	protected JsonResult<String> requestCollect(String... params) {
		JsonResult<String> jResult = new JsonResult<String>();
		try {
			String result = HttpUtil.post(params[0], this.params);
			if (!TextUtils.isEmpty(result)) {
				java.lang.reflect.Type type = new CollectTypeToken(this).getType();
				jResult = (JsonResult<String>) JsonUtil.fromJson(result, type);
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

	@Override
	protected void onPostExecute(JsonResult<String> jResult) {
		handleResult(jResult);
	}

	protected void handleResult(JsonResult<String> jResult) {
		super.onPostExecute(jResult);
		// Both branches toast the server message, and only success touches the entity, the flags
		// and the view.
		if (jResult.isSuccess()) {
			if (goods != null) {
				goods.setCanCollect(false);
			}
			if (orgBase != null) {
				orgBase.setCanCollect(false);
			}
			TaskListActivity.inviteSent = true;
			PreferenceStore.getInstance(this.context).putString("doCollect", "true");
			// onPostExecute runs on the UI thread, so the TextView can be written directly here.
			collectView.setText("取消收藏");
			ToastUtil.showToast(context, jResult.getMessage());
		} else {
			ToastUtil.showToast(context, jResult.getMessage());
		}
		progressDialog.dismissIfShowing();
	}
}
