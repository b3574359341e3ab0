/*
 * Loads published tasks for the stored user and city in the background, without any progress
 * dialog, and always sends the Handler message 1 with a list. fetchPublishTasks posts the user id,
 * city and token and parses the reply through PublishTaskListType. deliverResult picks the parsed
 * list on success or an empty list on failure. It shows the failure message as a toast only when
 * showError was set.
 */
package unnamed;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.dalsatec.entity.DalsaTecPublishTask;
import net.dalsatec.entity.JsonResult;

public class PublishTaskListTask extends AsyncTask<Void, Void, Object> {
    Activity activity;
    private Handler handler;
    private Map<String, String> params = new HashMap<String, String>();

    /**
     * When false, failures reach the handler only as an empty list, with no toast.
     */
    private boolean showError = false;

    public PublishTaskListTask(Activity activity, Handler handler, boolean showError) {
        this.activity = activity;
        this.handler = handler;
        this.showError = showError;
        this.params.put("userId", PreferenceStore.getInstance(activity).getString("userId", "0"));
        // With no stored city, a fixed default city name is sent.
        this.params.put("cityName", PreferenceStore.getInstance(activity).getString("city", "北京市"));
        this.params.put("desString", TokenUtil.encodeTimestampToken());
    }

    /**
     * Only the superclass call runs; this task shows no dialog, so deliverResult has none to
     * dismiss.
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Object doInBackground(Void... params) {
        return fetchPublishTasks((Void[]) params);

    }

    protected JsonResult<List<DalsaTecPublishTask>> fetchPublishTasks(Void... params) {
        JsonResult<List<DalsaTecPublishTask>> result = new JsonResult<List<DalsaTecPublishTask>>();
        try {
            String json = HttpUtil.post("http://www.shop.example/dalsaTecPublishTaskRecordAction/getAllTask.do", this.params);
            if (!TextUtils.isEmpty(json)) {
                PublishTaskListType type = new PublishTaskListType(this);
                result = (JsonResult<List<DalsaTecPublishTask>>) JsonUtil.fromJson(json, type.getType());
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
        deliverResult((JsonResult<List<DalsaTecPublishTask>>) result);
    }

    protected void deliverResult(JsonResult<List<DalsaTecPublishTask>> result) {
        super.onPostExecute(result);
        // The empty list is the default, so a failure never passes null; on success it is replaced
        // by whatever getData returns.
        List<DalsaTecPublishTask> list = new ArrayList<DalsaTecPublishTask>();
        if (result.isSuccess()) {
            list = result.getData();
        } else {
            if (this.showError) {
                ToastUtil.showToast(activity, result.getMessage());
            }
        }
        // Sent on both branches, so the receiver is notified of every completion.
        handler.sendMessage(handler.obtainMessage(1, list));

    }

}
