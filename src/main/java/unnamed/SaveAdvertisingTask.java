/*
 * Creates or updates an advertisement by sending its image files and text fields together through
 * ImageUploader. The four-argument constructor fills the form map from the advertising object and
 * the stored user id. The five-argument constructor reuses it and adds the id of the ad to edit.
 * For each of the two images missing from the file map, it also sends the existing image url. The
 * target URL is the first execute argument.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import net.dalsatec.entity.DalsaTecAdvertising;
import net.dalsatec.entity.JsonResult;

public class SaveAdvertisingTask extends AsyncTask<String, Integer, JsonResult<String>> {

    private TipDialog loadingDialog;
    private Handler handler;
    private Context context;
    private Map<String, String> params;
    /**
     * Keys are file names. The update constructor checks "THUMBNAIL.jpg" and "2.jpg" to decide
     * which old urls to resend.
     */
    private Map<String, File> files;

    public SaveAdvertisingTask(Context context, Handler handler, DalsaTecAdvertising advertising, Map<String, File> files) {
        params = new HashMap<String, String>();
        this.context = context;
        this.handler = handler;
        this.files = files;
        params.put("userId", PreferenceStore.getInstance(context).getString("userId", "0"));
        params.put("adTitle", advertising.getAdTitle());
        params.put("adTelphone", advertising.getAdTelphone());
        params.put("adUrl", advertising.getAdUrl());
        params.put("adCityString", advertising.getAdCityString());
        params.put("adStartTimeString", advertising.getAdStartTimeString());
        params.put("adEndTimeString", advertising.getAdEndTimeString());
        params.put("adContent", advertising.getAdContent());
    }

    public SaveAdvertisingTask(Context context, Handler handler, DalsaTecAdvertising advertising, Map<String, File> files, Integer updateOrSave) {
        this(context, handler, advertising, files);
        // updateOrSave is sent as advId. String.valueOf turns a null Integer into "null".
        params.put("advId", String.valueOf(updateOrSave));
        // images not uploaded again keep their existing urls
        if (!files.containsKey("THUMBNAIL.jpg")) {
            params.put("adThumbnailurl", advertising.getAdThumbnailurl());
        }
        // For example, a map holding only THUMBNAIL.jpg sends the new thumbnail file plus the old
        // adStartimgurl, while an empty map sends both old urls.
        if (!files.containsKey("2.jpg")) {
            params.put("adStartimgurl", advertising.getAdStartimgurl());
        }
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
            // Only a catch-all handler follows, so network, status and parse failures all produce
            // the same parse-error message.
            String response = ImageUploader.upload(uri[0], files, params);
            if (!TextUtils.isEmpty(response)) {
                result = JsonUtil.fromJson(response, new TypeToken<JsonResult<String>>() {
                }.getType());
            }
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
            // Success is an empty message with what = 1. Failure only shows a toast and does not
            // reach the handler.
            handler.sendEmptyMessage(1);
        } else {
            ToastUtil.showToast(context, result.getMessage());
        }
        loadingDialog.dismissIfShowing();
    }

}
