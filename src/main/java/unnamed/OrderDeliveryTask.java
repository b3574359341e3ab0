/*
 * Submits delivery of one order, with the organization and express ids and the stored user id,
 * while a processing dialog is shown, and tells a Handler when it succeeds. The reply is parsed as
 * a JsonResult<String> through OrderDeliveryTypeToken, but only its success flag and message are
 * read. The message is toasted on both outcomes. Only success sends what 4, and it carries no
 * payload. The dialog is dismissed last.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import net.dalsatec.entity.JsonResult;

public class OrderDeliveryTask extends AsyncTask<Void, Integer, JsonResult<String>> {

    private LoadingDialog progressDialog;
    private Context context;
    private Map<String, String> params = new HashMap<String, String>();
    private Handler handler;

    public OrderDeliveryTask(Context context, Handler handler, String orderId, String orgBaseId, String expressId) {
        this.context = context;
        this.handler = handler;

        PreferenceStore store = PreferenceStore.getInstance(context);
        // A missing stored userId is sent as an empty string.
        params.put("userId", store.getString("userId", ""));
        params.put("orderId", orderId);
        params.put("orgBaseId", orgBaseId);
        params.put("expressId", expressId);
        params.put("desString", TokenUtil.encodeTimestampToken());
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        progressDialog = new LoadingDialog(context);
        progressDialog.show();
        progressDialog.setMessage("处理中...");
    }

    @Override
    protected JsonResult<String> doInBackground(Void... params) {
        JsonResult<String> result = new JsonResult<String>();
        try {
            String jsonString = HttpUtil.post("http://www.service.example/goodsOrderAction/orgBaseSendOrder.do", this.params);
            if (!TextUtils.isEmpty(jsonString)) {
                result = JsonUtil.fromJson(jsonString, new OrderDeliveryTypeToken(this).getType());
            }
        } catch (java.io.IOException ioException) {
            result.setMessage("请求失败！");
            ioException.printStackTrace();
        } catch (HttpStatusException sebException) {
            result.setMessage("服务器错误！");
            sebException.printStackTrace();
        } catch (Exception e) {
            result.setMessage("解析错误!");
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onPostExecute(JsonResult<String> result) {
        super.onPostExecute(result);

        // Both branches show the same toast. They differ only in that success also sends what 4.
        if (result.isSuccess()) {
            ToastUtil.showToast(context, result.getMessage());
            handler.sendMessage(handler.obtainMessage(4));
        } else {
            ToastUtil.showToast(context, result.getMessage());
        }

        progressDialog.dismissIfShowing();
    }
}
