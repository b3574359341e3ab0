/*
 * Deletes one advertisement by its id for the stored user and reports success to a Handler. The
 * form map carries no timestamp token, and the user id falls back to "0" rather than an empty
 * string. The endpoint is fixed inside doInBackground, so any URL passed to execute is ignored. A
 * progress dialog whose text comes from a resource covers the request and is dismissed after
 * either outcome.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import net.dalsatec.entity.DalsaTecAdvertising;
import net.dalsatec.entity.JsonResult;

public class DeleteAdvertisingTask extends AsyncTask<String, Integer, JsonResult<String>> {

    private TipDialog loadingDialog;
    private Handler handler;
    private Context context;
    private Map<String, String> params;

    public DeleteAdvertisingTask(Context context, Handler handler, DalsaTecAdvertising advertising) {
        params = new HashMap<String, String>();
        this.context = context;
        this.handler = handler;
        params.put("userId", PreferenceStore.getInstance(context).getString("userId", "0"));
        // Only the ad id is read from the given advertising object.
        params.put("advId", advertising.getAdId() + "");
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        loadingDialog = new TipDialog(context);
        loadingDialog.show();
        // string resource id
        loadingDialog.setMessage(2131362016);
    }

    @Override
    protected JsonResult<String> doInBackground(String... uri) {
        JsonResult<String> result = new JsonResult<String>();
        try {
            String response = HttpUtil.post("http://www.app.example/userAdvertisingAction/delAdvByadId.do", params);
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
            // what = 2 is the success signal here. Failure sends nothing to the handler and only
            // shows a toast.
            handler.sendEmptyMessage(2);
        } else {
            ToastUtil.showToast(context, result.getMessage());
        }
        loadingDialog.dismissIfShowing();
    }

}
