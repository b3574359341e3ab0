/*
 * Sends one edited profile field to the server. On success it mirrors the field into local
 * preferences and may award bonus points. The constructor posts the value under the field's own
 * key, along with the stored user id, the configureType and a timestamp token. onPostExecute then
 * updates the cache, handles a place edit specially, and decides whether to close the activity.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import net.dalsatec.entity.JsonResult;

public class UpdateUserInfoTask extends AsyncTask<Void, Integer, JsonResult<String>> {

    private TipDialog loadingDialog;
    private Activity activity;
    private Map<String, String> params;
    private String fieldKey;
    /**
     * value is what the server receives. newValue, when non-empty, is what gets cached locally
     * instead, so the sent form and the stored form can differ.
     */
    private String value;
    private String newValue;
    private PreferenceStore prefs;

    public UpdateUserInfoTask(Activity activity, String fieldKey, String newValue, String value, String configureType) {
        params = new HashMap<String, String>();
        this.activity = activity;
        this.fieldKey = fieldKey;
        this.value = value;
        this.newValue = newValue;
        prefs = PreferenceStore.getInstance(activity);
        // userId falls back to "0" when none is stored.
        params.put("userId", String.valueOf(prefs.getString("userId", "0")));
        params.put(fieldKey, value);
        params.put("configureType", configureType);
        params.put("desString", TokenUtil.encodeTimestampToken());
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        loadingDialog = new TipDialog(activity);
        loadingDialog.show();
        loadingDialog.setMessage("资料修改中...");
    }

    @Override
    protected JsonResult<String> doInBackground(Void... p0) {
        JsonResult<String> result = new JsonResult<String>();
        try {
            String response = HttpUtil.post("http://www.app.example/userInfoAction/completeUserInfoReg.do", params);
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
            // Order matters here. The bonus check reads the old cached value of fieldKey, so
            // storing the new value first would make the field look already filled, and no points
            // would be added.
            addBonusScores();
            if (!newValue.equals("")) {
                PreferenceStore.getInstance(activity).putString(fieldKey, newValue);
            } else {
                PreferenceStore.getInstance(activity).putString(fieldKey, value);
            }
            if (fieldKey.equals("userPlace")) {
                PreferenceStore.getInstance(activity).putLong("updateTime", 0L);
            }
            // For userSex, birDateString and userHome the activity stays open. Every other field
            // closes it, and the success toast is still shown afterwards.
            if (!fieldKey.equals("userSex") && !fieldKey.equals("birDateString") && !fieldKey.equals("userHome")) {
                activity.finish();
            }
            ToastUtil.showToast(activity, "修改成功!");
        } else {
            ToastUtil.showToast(activity, result.getMessage());
        }
        loadingDialog.dismissIfShowing();
    }

    // adds 20 points when the field had not been filled in before
    private void addBonusScores() {
        // A field counts as unfilled when its cached value is empty, or, for userSex, when it is
        // "0". For example, a balance of "50" with an empty userHome becomes "70.0".
        String currentInfo = PreferenceStore.getInstance(activity).getString(fieldKey, "");
        String preScores = PreferenceStore.getInstance(activity).getString("userScores", "");
        if (currentInfo.equals("") || (fieldKey.equals("userSex") && currentInfo.equals("0"))) {
          // An empty or non-numeric stored balance makes parseFloat throw NumberFormatException.
          // It is not caught here, so the caching and toast steps in onPostExecute would not run.
          Float newScores = Float.parseFloat(preScores) + 20.0F;
            PreferenceStore.getInstance(activity).putString("userScores", "" + newScores);
        }
    }

}
