/*
 * Fetches one page of reviews for an organization in the background without a loading dialog, and
 * passes the outcome to a Handler. The constructor builds the form fields. doInBackground posts
 * them to a fixed review-list URL and parses the reply through BusinessReviewBackgroundTypeToken.
 * onPostExecute runs on the UI thread and always sends what 1 with a list, toasting the message
 * when the reply failed.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.dalsatec.entity.DalsaTecBusinessReview;
import net.dalsatec.entity.JsonResult;

public class BusinessReviewBackgroundTask extends AsyncTask<Void, Integer, JsonResult<List<DalsaTecBusinessReview>>>  {

    Context context;
    /**
     * Holds the form fields, filled once in the constructor. The doInBackground varargs parameter
     * is also named params and hides this field, so the body must use this.params.
     */
    private Map<String, String> params = new HashMap<String, String>();
    private Handler handler;

    public BusinessReviewBackgroundTask(Context context, Handler handler, int page, String businessOrgId) {
        this.context = context;
        this.handler = handler;

        params.put("page", String.valueOf(page));
        params.put("orgId", businessOrgId);
        params.put("desString", TokenUtil.encodeTimestampToken());
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected JsonResult<List<DalsaTecBusinessReview>> doInBackground(Void... params) {
        // Starts from a default JsonResult so every catch block has an object to put a message on.
        // An empty reply, or an exception thrown before the assignment, leaves this default in
        // place.
        JsonResult<List<DalsaTecBusinessReview>> result = new JsonResult<List<DalsaTecBusinessReview>>();
        try {
            String jsonString = HttpUtil.post("http://www.service.example/businessReviewAction/reviewList.do", this.params);
            if (!TextUtils.isEmpty(jsonString)) {
                result = JsonUtil.fromJson(jsonString, new BusinessReviewBackgroundTypeToken(this).getType());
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
    protected void onPostExecute(JsonResult<List<DalsaTecBusinessReview>>  result) {
        super.onPostExecute(result);

        // A new list is sent even on failure, so what 1 always carries a non-null list and failure
        // shows only as an empty one. On success the data are copied into it.
        List<DalsaTecBusinessReview> array=new ArrayList<DalsaTecBusinessReview>();
        if (result.isSuccess()){
            array.addAll(result.getData());
        }else {
            ToastUtil.showToast(context, result.getMessage());
        }
        handler.sendMessage(handler.obtainMessage(1, array));
    }
}
