/*
 * Submits a phone top-up paid with the user's points, then updates the locally cached point
 * balance when the server accepts it. The constructor puts the phone number, the point amount, the
 * regMessageCode and a timestamp token into the form map. It also keeps the amount separately for
 * the balance arithmetic. On success onPostExecute sets a static flag on TaskListActivity, deducts
 * the amount from the stored balance, notifies the handler and shows a fixed notice; on failure it
 * notifies the handler and shows the server message.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import net.dalsatec.activity.TaskListActivity;
import net.dalsatec.entity.JsonResult;

public class RechargeByPhoneTask extends AsyncTask<Void, Integer, JsonResult<String>> {

    private TipDialog loadingDialog;
    private Activity activity;
    private Handler handler;
    /**
     * Kept as the raw string so onPostExecute can parse it for the local balance deduction after
     * the request succeeds.
     */
    private String coScores;
    private Map<String, String> params;

    public RechargeByPhoneTask(Activity activity, String telPhone, String coScores, String regMessageCode, Handler handler) {
        params = new HashMap<String, String>();
        this.activity = activity;
        params.put("userId", PreferenceStore.getInstance(activity).getString("userId", ""));
        params.put("telPhone", telPhone);
        params.put("coScores", coScores);
        params.put("regMessageCode", regMessageCode);
        params.put("desString", TokenUtil.encodeTimestampToken());
        this.coScores = coScores;
        this.handler = handler;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        loadingDialog = new TipDialog(activity);
        loadingDialog.show();
        loadingDialog.setMessage("请稍候，正在给您电话充值...");
    }

    @Override
    protected JsonResult<String> doInBackground(Void... p0) {
        JsonResult<String> result = new JsonResult<String>();
        try {
            String response = HttpUtil.post("http://www.app.example/czAction/sendScores.do", this.params);
            if (!TextUtils.isEmpty(response)) {
                result = JsonUtil.fromJson(response, new TypeToken<JsonResult<String>>() {
                }.getType());
            }
        } catch (java.io.IOException e) {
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
            TaskListActivity.inviteSent = true;
            // Both values are parsed as floats; a stored balance of "100" with coScores "30"
            // yields "70.0". An empty stored balance or a non-numeric amount makes parseFloat
            // throw NumberFormatException on the UI thread. That happens before the handler is
            // notified or the dialog is dismissed.
            Float preScores = Float.parseFloat(PreferenceStore.getInstance(activity).getString("userScores", ""));
            Float currScores = Float.parseFloat(coScores);
            String newScores = (preScores - currScores) + "";
            PreferenceStore.getInstance(activity).putString("userScores", newScores);
            // what = 1 carries the response data as obj.
            handler.sendMessage(handler.obtainMessage(1, result.getData()));
            ToastUtil.showToast(activity, "已提交至系统审核!");
        } else {
            // Failure sends what = 2 with a null obj, so the handler gets no data on this path.
            handler.sendMessage(handler.obtainMessage(2, null));
            ToastUtil.showToast(activity, result.getMessage());
        }
        loadingDialog.dismissIfShowing();
    }

}
