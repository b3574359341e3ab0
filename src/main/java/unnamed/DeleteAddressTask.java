/*
 * Deletes one saved address for the stored user and signals the caller through a Handler when the
 * server confirms it. The address id, user id and timestamp token go into the form map at
 * construction, and the post goes to a fixed endpoint, so execute needs no arguments. Only success
 * reaches the handler. A failure is reported to the user by toast alone, and the dialog is
 * dismissed in both cases.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import net.dalsatec.entity.JsonResult;

public class DeleteAddressTask extends AsyncTask<Void, Integer, JsonResult<String>> {

    private TipDialog loadingDialog;
    private Handler handler;
    private Activity activity;
    private Map<String, String> params;

    public DeleteAddressTask(Activity activity, Handler handler, int addressId) {
        params = new HashMap<String, String>();
        this.activity = activity;
        this.handler = handler;
        params.put("userId", PreferenceStore.getInstance(activity).getString("userId", ""));
        // The int id is sent in decimal form, e.g. 42 becomes "42".
        params.put("addressId", addressId + "");
        params.put("desString", TokenUtil.encodeTimestampToken());
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        loadingDialog = new TipDialog(activity);
        loadingDialog.show();
        loadingDialog.setMessage("正在删除中...");
    }

    @Override
    protected JsonResult<String> doInBackground(Void... params) {
        JsonResult<String> result = new JsonResult<String>();
        try {
            String response = HttpUtil.post("http://www.app.example/goodsOrderAction/delAddressPhone.do", this.params);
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
            // The message has what = 1 and no payload, so the handler learns only that the
            // deletion succeeded and must refresh any list from its own state.
            handler.sendMessage(handler.obtainMessage(1));
        } else {
            ToastUtil.showToast(activity, result.getMessage());
        }
        loadingDialog.dismissIfShowing();
    }

}
