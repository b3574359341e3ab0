/*
 * Posts a collect request for either a store or a goods item on a background thread and shows the
 * outcome in the UI. Each constructor builds the whole form map up front: the stored user id, the
 * given cid and type, and a timestamp token. The caller passes the endpoint as the first execute
 * argument. onPreExecute shows a blocking dialog, doInBackground posts and parses the reply, and
 * onPostExecute updates whichever entity was supplied, toasts the server message and closes the
 * dialog.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import net.dalsatec.entity.DalsaTecOrgBase;
import net.dalsatec.entity.DalsatecGoods;
import net.dalsatec.entity.JsonResult;

/**
 * Sends a collect request (cid, type) for a store or a goods item; on success the item
 * is marked collectable again and the status view reads "加入收藏".
 */
public class AddCollectTask extends AsyncTask<String, Integer, JsonResult<String>> {

    private TipDialog loadingDialog;
    private Context context;
    private PreferenceStore prefs;
    private Map<String, String> params;
    /**
     * Only one of org and goods is set, depending on which constructor was used. The other stays
     * null, and onPostExecute skips it.
     */
    private DalsaTecOrgBase org;
    private DalsatecGoods goods;
    private TextView statusView;

    public AddCollectTask(Context context, DalsaTecOrgBase org, TextView statusView, int cid, int type) {
        params = new HashMap<String, String>();
        this.context = context;
        this.org = org;
        this.statusView = statusView;
        prefs = PreferenceStore.getInstance(context);
        // An empty string is sent as userId when none has been stored.
        params.put("userId", prefs.getString("userId", ""));
        params.put("cid", cid + "");
        params.put("type", type + "");
        // The token is computed when the task is constructed, not when it runs. A task built long
        // before execute therefore sends an older timestamp.
        params.put("desString", TokenUtil.encodeTimestampToken());
    }

    public AddCollectTask(Context context, DalsatecGoods goods, TextView statusView, int cid, int type) {
        params = new HashMap<String, String>();
        this.context = context;
        this.goods = goods;
        this.statusView = statusView;
        prefs = PreferenceStore.getInstance(context);
        params.put("userId", prefs.getString("userId", ""));
        params.put("cid", cid + "");
        params.put("type", type + "");
        params.put("desString", TokenUtil.encodeTimestampToken());
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        loadingDialog = new TipDialog(context);
        loadingDialog.show();
        loadingDialog.setMessage("处理中...");
    }

    @Override
    protected JsonResult<String> doInBackground(String... uri) {
        JsonResult<String> result = new JsonResult<String>();
        try {
            // uri[0] is the endpoint. Calling execute with no arguments throws
            // ArrayIndexOutOfBoundsException here, and the final catch turns that into the
            // parse-error message.
            String response = HttpUtil.post(uri[0], params);
            // An empty or null response keeps the default JsonResult created above, so its own
            // isSuccess value decides the outcome.
            if (!TextUtils.isEmpty(response)) {
                result = JsonUtil.fromJson(response, new TypeToken<JsonResult<String>>() {
                }.getType());
            }
        } catch (java.io.IOException e) {
            // Catch order matters: IOException first, then the HTTP status error, then any other
            // exception, including one raised while parsing. Each one sets a message on the
            // default result instead of rethrowing.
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
            if (goods != null) {
                goods.setCanCollect(true);
            }
            if (org != null) {
                org.setCanCollect(true);
            }
            // The status text changes only when the server also returned a non-empty message. A
            // success with no message updates the entity flag but leaves the view as it was.
            if (result != null && !TextUtils.isEmpty(result.getMessage())) {
                ToastUtil.showToast(context, result.getMessage());
                statusView.setText("加入收藏");
            }

        } else {
            ToastUtil.showToast(context, result.getMessage());
        }
        // The dialog is dismissed on both branches, so the one opened in onPreExecute closes
        // whatever the result.
        loadingDialog.dismissIfShowing();
    }

}
