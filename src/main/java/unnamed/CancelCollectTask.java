/*
 * Asks the server to remove one collection record, identified by its collect id. On success it
 * tells the owning adapter to drop that record from its list. The request URL comes from the first
 * execute argument, while the form map with the id and a timestamp token is fixed in the
 * constructor. A progress dialog covers the call and is dismissed in onPostExecute on either
 * outcome.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import net.dalsatec.entity.DalsaTecCollect;
import net.dalsatec.entity.JsonResult;

public class CancelCollectTask extends AsyncTask<String, Integer, JsonResult<String>> {

    private TipDialog loadingDialog;
    /**
     * The adapter is held only so that removeCollect can be called with the same DalsaTecCollect
     * instance passed to the constructor.
     */
    private CollectAdapter callback;
    private DalsaTecCollect collect;
    private Activity activity;
    private Map<String, String> params;

    public CancelCollectTask(Activity activity, CollectAdapter callback, DalsaTecCollect collect) {
        params = new HashMap<String, String>();
        this.activity = activity;
        this.callback = callback;
        this.collect = collect;
        // The collect id is sent as its decimal string, e.g. 15 becomes "15".
        params.put("id", String.valueOf(collect.getCollectid()));
        params.put("desString", TokenUtil.encodeTimestampToken());
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        loadingDialog = new TipDialog(activity);
        loadingDialog.show();
        loadingDialog.setMessage("处理中...");
    }

    @Override
    protected JsonResult<String> doInBackground(String... uri) {
        JsonResult<String> result = new JsonResult<String>();
        try {
            String response = HttpUtil.post(uri[0], params);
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
            // The list is updated before any toast. On success the server message is shown only if
            // it is non-empty; on failure showToast is called even when the message is blank.
            callback.removeCollect(collect);
            if (result != null && !TextUtils.isEmpty(result.getMessage())) {
                ToastUtil.showToast(activity, result.getMessage());
            }
        } else {
            ToastUtil.showToast(activity, result.getMessage());
        }
        loadingDialog.dismissIfShowing();
    }

}
