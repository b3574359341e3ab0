/*
 * Saves a shipping address by posting the stored user id, the address text, an optional address id
 * and a timestamp token to a fixed endpoint on a background thread. The constructor fills the
 * parameter map, onPreExecute shows a progress dialog, doInBackground posts and parses the JSON
 * reply, and handleResult runs on the UI thread. On success it raises the ShippingAddressActivity
 * change flag, toasts and closes the activity. An address id of 0 means a new address, and any
 * other value means an edit.
 */
package unnamed;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.dalsatec.activity.ShippingAddressActivity;
import net.dalsatec.entity.JsonResult;

public class AddressSaveTask extends AsyncTask<Void, Integer, JsonResult<String>> {
	
	/**
	 * Filled once in the constructor and then only read by the background post.
	 */
	private Map<String, String> params = new HashMap<String, String>();
	/**
	 * Stays 0 for a new address, and handleResult uses it to choose between the add and the modify
	 * toast.
	 */
	private int addressId = 0;
	private Activity activity;
	private TipDialog progressDialog;

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// onPreExecute runs before doInBackground, so the dialog exists by the time handleResult
		// dismisses it.
		progressDialog = new TipDialog(activity);
		progressDialog.show();
		progressDialog.setMessage("正在处理中...");
	}

	@Override
    protected JsonResult<String> doInBackground(Void... params)
    {
    	return requestAddress(params);
    }

	public AddressSaveTask(Activity activity, int addressId, String address) {
		this.activity = activity;
		params.put("userId", PreferenceStore.getInstance(activity).getString("userId", ""));
		params.put("address", address);
		// With id 0 the "addressId" key is left out entirely, so the request carries no such
		// parameter.
		if (addressId != 0) {
			this.addressId = addressId;
			params.put("addressId", addressId + "");
		}
		params.put("desString", TokenUtil.encodeTimestampToken());
	}

	/**
	 * Network failures, HTTP status errors and any other exception, such as a parse error, each
	 * become a message on the returned result instead of being thrown. An empty reply leaves the
	 * fresh default result.
	 */
	protected JsonResult<String> requestAddress(Void... params) {
		JsonResult<String> jResult = new JsonResult<String>();
		try {
			String result = HttpUtil.post("http://www.appserver.example/dalsaTecGoodsOrderAction/addUserAddress.do", this.params);
			if (!TextUtils.isEmpty(result)) {
				// The token keeps the generic type JsonResult<String> so Gson can parse the data
				// field. The token ignores the task passed to it.
				java.lang.reflect.Type type = new AddressTypeToken(this).getType(); 
				jResult = (JsonResult<String>) JsonUtil.fromJson(result, type);
			}
		} catch (IOException $e) {
			jResult.setMessage("请求失败！");
			$e.printStackTrace();
		} catch (HttpStatusException $e) {
			jResult.setMessage("服务器错误！");
			$e.printStackTrace();
		} catch (Exception $e) {
			jResult.setMessage("解析错误!");
			$e.printStackTrace();
		}
		return jResult;
	}

	@Override
	protected void onPostExecute(JsonResult<String> jResult) {
		handleResult(jResult);
	}
	
	protected void handleResult(JsonResult<String> jResult) {
		super.onPostExecute(jResult);
		if (jResult.isSuccess()) {
			// Sets a static flag on ShippingAddressActivity to mark that the address list changed.
			ShippingAddressActivity.addressChanged = true;
			if (addressId == 0) {
				ToastUtil.showToast(activity, "添加成功");
			} else {
				ToastUtil.showToast(activity, "修改成功");
			}
			// The activity closes only on success, so on failure the user stays on the form with
			// the message toast.
			activity.finish();
		} else {
			ToastUtil.showToast(activity, jResult.getMessage());
		}
		progressDialog.dismissIfShowing();
	}
}
