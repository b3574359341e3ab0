/*
 * Loads one goods record for the stored user and a goods id while a loading dialog is shown, then
 * hands it to a Handler. The URL comes from the first execute argument and the form fields from
 * the constructor. The reply is parsed as a single object, not a list, through
 * GoodsDetailTypeToken. On success onPostExecute sends what 1 with that object; on failure it only
 * toasts. The dialog is dismissed in both cases.
 */
package unnamed;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import net.dalsatec.entity.DalsatecGoods;
import net.dalsatec.entity.JsonResult;

public class GoodsDetailTask extends AsyncTask<String, Integer, JsonResult<DalsatecGoods>> {
    private Activity activity;
    private LoadingDialog progressDialog;
    private Map<String, String> params = new HashMap<String, String>();
    private Handler handler;

    public GoodsDetailTask(Activity activity, Handler handler, int goodsId) {
        this.activity = activity;
        this.handler = handler;

        PreferenceStore store = PreferenceStore.getInstance(activity);
        params.put("userId", store.getString("userId", ""));
        // Concatenating with an empty string turns the int into its decimal text, for example 42
        // becomes "42".
        params.put("goodsId", goodsId + "");
        params.put("desString", TokenUtil.encodeTimestampToken());
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        progressDialog = new LoadingDialog(activity);
        progressDialog.show();
        progressDialog.setMessage("加载中....");
    }

    @Override
    protected JsonResult<DalsatecGoods> doInBackground(String... params) {
        JsonResult<DalsatecGoods> result = new JsonResult<DalsatecGoods>();
        try {
            // Calling execute with no URL makes params[0] throw, and the generic catch turns that
            // into the parse-error message.
            String jsonString = HttpUtil.post(params[0], this.params);
            if (!TextUtils.isEmpty(jsonString)) {
                result = JsonUtil.fromJson(jsonString, new GoodsDetailTypeToken(this).getType());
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
    protected void onPostExecute(JsonResult<DalsatecGoods> result) {
        super.onPostExecute(result);

        if (result.isSuccess()) {
            handler.sendMessage(handler.obtainMessage(1, result.getData()));
        } else {
            ToastUtil.showToast(activity, result.getMessage());
        }
        
        progressDialog.dismissIfShowing();
    }
}
