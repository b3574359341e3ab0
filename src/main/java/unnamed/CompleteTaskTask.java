/*
 * Reports a finished publish task to the server and hands the outcome back to the caller through a
 * Handler. The form map built in the constructor carries the stored user id, the task id, the task
 * record id and a timestamp token. The endpoint is fixed, so execute takes no arguments. After the
 * post, onPostExecute sends message 1 or 2 with the response data and then closes the progress
 * dialog.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import net.dalsatec.entity.DalsaTecPublishTask;
import net.dalsatec.entity.JsonResult;

public class CompleteTaskTask extends AsyncTask<Void, Integer, JsonResult<String>> {

    private TipDialog loadingDialog;
    private Handler handler;
    private Activity activity;
    private Map<String, String> params;

    public CompleteTaskTask(Activity activity, DalsaTecPublishTask task, Handler handler) {
        params = new HashMap<String, String>();
        this.activity = activity;
        this.handler = handler;
        // userId falls back to an empty string when none is stored.
        params.put("userId", PreferenceStore.getInstance(activity).getString("userId","") + "");
        params.put("comeId", task.getTaskId() + "");
        // A record id of 0 is sent as an empty string. For example, task id 7 with no record gives
        // comeId "7" and recordId "", while a record id of 12 gives "12".
        params.put("recordId", task.getTaskRecordId() == 0 ? "" : task.getTaskRecordId() + "");
        params.put("desString", TokenUtil.encodeTimestampToken());
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        loadingDialog = new TipDialog(activity);
        loadingDialog.show();
        loadingDialog.setMessage("请稍候...");
    }

    @Override
    protected JsonResult<String> doInBackground(Void... params) {
        JsonResult<String> result = new JsonResult<String>();
        try {
            String response = HttpUtil.post("http://www.app.example/userScoresAction/completeTask.do", this.params);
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
            // what = 1 signals success, and obj carries the data string from the response. The
            // handler tells the two outcomes apart only by 1 versus 2.
            Message msg = handler.obtainMessage(1, result.getData());
            handler.sendMessage(msg);
        } else {
            // Failure still forwards whatever data the result holds, then shows its message. After
            // an exception, that is the data of the default JsonResult.
            Message msg = handler.obtainMessage(2, result.getData());
            handler.sendMessage(msg);
            ToastUtil.showToast(activity, result.getMessage());
        }
        loadingDialog.dismissIfShowing();
    }

}
