/*
 * Posts a rating and comment for a merchant on behalf of the stored user, and closes the calling
 * screen when the server accepts it. The constructor builds the request map, and a progress dialog
 * covers the request. The post-execute step either finishes the activity or toasts the error
 * message. For one review type it also raises a static flag on the merchant comment screen before
 * finishing.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.dalsatec.activity.MerchantCommentActivity;
import net.dalsatec.entity.JsonResult;

/**
 * 描述:添加评论的异步任务
 */
public class AddReviewTask extends AsyncTask<Void, Void, JsonResult<String>> {
	
	private Activity activity;
	private LoadingDialog progressDialog;
	private Map<String, String> params = new HashMap<String, String>();
	/**
	 * Only compared against 2 after a successful request; any other value skips the flag.
	 */
	private int reviewType;
	
	/**
	 * @param orgId 需要评论的商户ID
	 * @param businessScores 评分
	 * @param businessContent 评论内容
	 * @param reviewType 评论类型
	 */
	public AddReviewTask(Activity activity,int orgId,String businessScores,String businessContent, int reviewType){
		this.activity = activity;
		this.reviewType = reviewType;
		// An absent stored user id is sent as an empty string rather than being left out.
		params.put("userId", PreferenceStore.getInstance(activity).getString("userId", ""));
		params.put("orgId", orgId + "");
		params.put("businessScores", businessScores);		
		params.put("businessContent", businessContent);		
		params.put("desString", TokenUtil.encodeTimestampToken());
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new LoadingDialog(activity);
        progressDialog.show();
        progressDialog.setMessage("正在处理中...");
	}

	@Override
	protected JsonResult<String> doInBackground(Void... params) {
		// Starts as an empty result so every caught failure still returns a non-null object
		// carrying a message.
		JsonResult<String> result = new JsonResult<String>();
        try {
            String jsonResult = HttpUtil.post("http://www.app.example/businessReviewAction/addReview.do", this.params);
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
        if (result.isSuccess()) {
        	ToastUtil.showToast(activity, "评价成功");
        	// With reviewType 2 the static flag is set before the activity finishes; any other
        	// type finishes without touching it.
        	if (reviewType == 2)
				MerchantCommentActivity.isLoading = true;
            activity.finish();
        } else {
            ToastUtil.showToast(activity, result.getMessage());
        }
        // Dismissed on both paths, on success after finish() has been called on the activity that
        // owns the dialog.
        progressDialog.dismissIfShowing();
    }
}
