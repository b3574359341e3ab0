/*
 * Loads a page of advertising entries by posting the stored user id plus a page, city or status
 * field to the URL given to execute, and reports back through a Handler. The constructors fill the
 * params map and decide whether a LoadingDialog exists. onPreExecute shows that dialog on the UI
 * thread, doInBackground runs fetchAdvertising on a worker thread, and onPostExecute passes the
 * parsed JsonResult to deliverResult. deliverResult sends a message and dismisses the dialog.
 * Request and parse failures come back as a JsonResult carrying a message rather than as an
 * exception.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.dalsatec.entity.DalsaTecAdvertising;
import net.dalsatec.entity.JsonResult;

public class AdvertisingListTask extends
		AsyncTask<String, Void, JsonResult<List<DalsaTecAdvertising>>> {
	private Context context;
	private Handler handler;
	private LoadingDialog dialog;
	/**
	 * Form fields for the request, filled in the constructor and read later on the worker thread.
	 */
	private Map<String, String> params = new HashMap<String, String>();

	@Override
	protected JsonResult<List<DalsaTecAdvertising>> doInBackground(String... params) {
		return this.fetchAdvertising(params);
	}

	@Override
	protected void onPostExecute(JsonResult<List<DalsaTecAdvertising>> result) {
		this.deliverResult(result);
	}

	/**
	 * The dialog is created only for page 1, so later pages load without it; userId falls back to
	 * "0" when none is stored.
	 */
	public AdvertisingListTask(Context context, Handler handler, int page) {
		super();
		this.context = context;
		this.handler = handler;
		PreferenceStore store = PreferenceStore.getInstance(context);
		this.params.put("userId", store.getString("userId", "0"));
		this.params.put("page", String.valueOf(page));
		if (page == 1) {
			dialog = new LoadingDialog(context);
		}
	}

	/**
	 * City lookups always get a dialog and send no page field.
	 */
	public AdvertisingListTask(Context context, Handler handler, String cityName) {
		super();
		this.context = context;
		this.handler = handler;
		PreferenceStore store = PreferenceStore.getInstance(context);
		this.params.put("userId", store.getString("userId", "0"));
		this.params.put("cityName", cityName);
		dialog = new LoadingDialog(context);
	}

	public AdvertisingListTask(Context context, Handler handler, int page,
			int advStatus) {
		// Chains to the page constructor so its userId, page and dialog rules apply, then adds
		// advStatus.
		this(context, handler, page);
		this.params.put("advStatus", String.valueOf(advStatus));
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (dialog != null) {
			dialog.show();
			dialog.setMessage(R.string.messageLoadingDialog);
		}
	}

	/**
	 * Posts params to urls[0], the first argument passed to execute. A null or empty reply returns
	 * the fresh JsonResult untouched. The catches run from most specific to least: IOException,
	 * then HttpStatusException, then any other exception such as a parse failure, each setting its
	 * own message on the fresh result.
	 */
	protected JsonResult<List<DalsaTecAdvertising>> fetchAdvertising(
			String... urls) {
		JsonResult<List<DalsaTecAdvertising>> result = new JsonResult<List<DalsaTecAdvertising>>();
		try {
			String json = HttpUtil.post(urls[0], this.params);
			if (!TextUtils.isEmpty(json)) {
				result = JsonUtil
						.fromJson(
								json,
								new AdvertisingListTypeToken(
										this).getType());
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

	protected void deliverResult(JsonResult<List<DalsaTecAdvertising>> result) {
		super.onPostExecute(result);

		// A new list is sent on success, so the receiver gets a non-null list, empty when the data
		// is null or empty.
		List<DalsaTecAdvertising> list = new ArrayList<DalsaTecAdvertising>();
		if (result.isSuccess()) {
			if (result.getData() != null && !result.getData().isEmpty()) {
				list.addAll(result.getData());
			}
			Message msg = handler.obtainMessage(1, list);
			handler.sendMessage(msg);
		} else {
			// A failed load is not a page: the receiver keeps its page counter and load-more.
			handler.sendEmptyMessage(2);
			ToastUtil.showToast(context, result.getMessage());
		}
		// For pages after the first no dialog was created, hence the null check.
		if (dialog != null) {
			dialog.dismissIfShowing();
		}
	}

}
