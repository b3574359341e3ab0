/*
 * Posts a new status for one goods item in the background and tells the Handler when it succeeds.
 * The constructor records the user id, goods id, status and token, and onPreExecute shows a
 * progress dialog. requestStatusUpdate posts them and parses a JsonResult of String with
 * UpdateGoodsStatusType. deliverResult then sends an empty message 2 or shows a toast, and
 * dismisses the dialog.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.dalsatec.entity.JsonResult;

/**
 * 修改商品状态任务
 */
public class UpdateGoodsStatusTask extends AsyncTask {
    private Context context;
    private Handler handler;
    private Map<String, String> params = new HashMap<String, String>();
    private TipDialog progressDialog;

    public UpdateGoodsStatusTask(Context context, Handler handler, int id, int status) {
        this.context = context;
        this.handler = handler;
        this.params.put("userId", PreferenceStore.getInstance(context).getString("userId", ""));
        // Both ints are sent as decimal text with no check; for example, id 7 with status 0 gives
        // "7" and "0".
        this.params.put("goodsId", id + "");
        this.params.put("status", status + "");
        this.params.put("desString", TokenUtil.encodeTimestampToken());
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new TipDialog(context);
        progressDialog.show();
        progressDialog.setMessage("正在处理中...");
    }

    /**
     * Execute arguments are ignored; everything comes from the constructor.
     */
    @Override
    protected Object doInBackground(Object... params) {
        return requestStatusUpdate();

    }

    protected JsonResult<String> requestStatusUpdate(Void... params) {
        JsonResult<String> result = new JsonResult<String>();
        try {
            String json = HttpUtil.post("http://www.shop.example/dalsaTecGoodsAction/deleteGoods.do", this.params);
            // An empty reply returns the fresh result unparsed.
            if (!TextUtils.isEmpty(json)) {
                UpdateGoodsStatusType type = new UpdateGoodsStatusType(this);
                result = (JsonResult<String>) JsonUtil.fromJson(json, type.getType());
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
    protected void onPostExecute(Object result) {
        deliverResult((JsonResult<String>) result);
    }

    protected void deliverResult(JsonResult<String> result) {
        super.onPostExecute(result);

        // On success the message has code 2 and no object, so any data in the reply is not passed
        // on.
        if (result.isSuccess()) {
            handler.sendMessage(handler.obtainMessage(2));
        } else {
            ToastUtil.showToast(context, result.getMessage());
        }
        progressDialog.dismissIfShowing();
    }

}
