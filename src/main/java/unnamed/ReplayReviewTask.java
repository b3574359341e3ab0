/*
 * Posts a reply to an existing review as the stored user and closes the calling screen when the
 * server accepts it. The constructor builds the request map, and a non-cancelable progress dialog
 * covers the request. The background step posts and parses the JSON reply. The post-execute step
 * finishes the activity on success, toasts the message on both paths and dismisses the dialog.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.dalsatec.R;
import net.dalsatec.entity.JsonResult;

/**
 * 描述:回复评价的异步任务
 */
public class ReplayReviewTask extends AsyncTask<String, Void, JsonResult<String>> {

	private LoadingDialog progressDialog;
	/**
	 * Must be an Activity: on success it is cast to Activity to call finish(), and any other
	 * Context type throws a ClassCastException there.
	 */
	private Context context;
	
	private Map<String, String> params = new HashMap<String, String>();
	
	/**
	 * @param fatherId 回复的评价ID
	 * @param businessContent 回复的内容
	 */
	public ReplayReviewTask(Context context,int fatherId,String businessContent) {
		this.context = context;
		params.put("userId", PreferenceStore.getInstance(context).getString("userId", ""));
		params.put("businessContent", businessContent);
		params.put("fatherId", String.valueOf(fatherId));
	}
	
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new LoadingDialog(context);
        // Not cancelable, so the user cannot dismiss the dialog with Back while the reply is being
        // sent.
        progressDialog.setCancelable(false);
        progressDialog.show();
        progressDialog.setMessage(R.string.message_commenting);
	}

	@Override
	protected JsonResult<String> doInBackground(String... params) {
		JsonResult<String> result = new JsonResult<String>();
        try {
            String jsonResult = HttpUtil.post("http://www.app.example/businessReviewAction/replayReview.do", this.params);
            if (!TextUtils.isEmpty(jsonResult)) {
                result = JsonUtil.fromJson(jsonResult, new TypeToken<JsonResult<String>>() {
                }.getType());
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
		if(result.isSuccess()){
			((Activity)context).finish();
		}
        // Shown on success as well, so the toast carries whatever message the server returned for
        // an accepted reply.
        ToastUtil.showToast(context, result.getMessage());
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
	}
}
