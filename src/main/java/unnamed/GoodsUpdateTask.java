/*
 * Sends an edited goods record together with new image files to the update endpoint as one
 * multipart upload, then reports the outcome through a Handler. The constructor turns the goods
 * object, the attribute maps and the image ids into string form fields and keys every file.
 * onPreExecute shows the dialog, updateGoods runs on the worker thread, and deliverResult sends
 * what 3 or toasts before dismissing the dialog.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.dalsatec.entity.DalsatecGoods;
import net.dalsatec.entity.JsonResult;

public class GoodsUpdateTask extends AsyncTask<Void, Void, JsonResult<String>> {
	private Context context;
	private Handler handler;
	private Map<String, String> params = new HashMap<String, String>();
	private Map<String, File> files = new HashMap<String, File>();
	private LoadingDialog dialog;

	@Override
	protected JsonResult<String> doInBackground(Void... params) {
		return updateGoods(params);
	}

	@Override
	protected void onPostExecute(JsonResult<String> result) {
		deliverResult(result);
	}

	/**
	 * Numeric fields become text through + "". Both attribute maps are serialized to JSON strings,
	 * and userId falls back to an empty string.
	 */
	public GoodsUpdateTask(Context context, Handler handler,
			DalsatecGoods dalsatecGoods, String goodsImageIds, String merImgId,
			String merImgUrl, Map<String, String> goodsDetailsList,
			Map<String, String> goodsPriceList, List<File> imgFileList) {
		super();
		this.context = context;
		this.handler = handler;
		PreferenceStore store = PreferenceStore.getInstance(context);
		this.params.put("userId", store.getString("userId", ""));
		this.params.put("goodsId", dalsatecGoods.getGoodsId() + "");
		this.params.put("goodsName", dalsatecGoods.getGoodsName());
		this.params.put("num", dalsatecGoods.getNum() + "");
		this.params.put("marketPrice", dalsatecGoods.getMarketPrice() + "");
		this.params.put("convertPrice", dalsatecGoods.getConvertPrice() + "");
		this.params.put("goodsType", dalsatecGoods.getGoodsType());
		this.params.put("attribute", JsonUtil.toJson(goodsDetailsList));
		this.params.put("goodsAttrbutes", JsonUtil.toJson(goodsPriceList));
		// goodsMoney is sent only when it is non-zero: 0.0f omits the field, while 12.5f sends
		// "12.5".
		if (dalsatecGoods.getGoodsMoney() != 0.0f) {
			this.params.put("goodsMoney", dalsatecGoods.getGoodsMoney() + "");
		}
		this.params.put("imageids", goodsImageIds);
		this.params.put("imgId", merImgId);
		this.params.put("goodsThumbnailurl", merImgUrl);
		this.params.put("desString", TokenUtil.encodeTimestampToken());
		// Each key is the current time plus the file name, so files added within one millisecond
		// differ only by name. An empty list sends no files.
		for (File file : imgFileList) {
			this.files.put(System.currentTimeMillis() + file.getName(), file);
		}

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		dialog = new LoadingDialog(context);
		dialog.show();
		dialog.setMessage("正在处理中...");
	}

	/**
	 * Any exception, including network errors, ends in one catch with the parse-error message.
	 */
	protected JsonResult<String> updateGoods(Void... params) {
		JsonResult<String> result = new JsonResult<String>();
		try {
			String json = ImageUploader.upload(
					"http://www.shop.example/goodsAction/updateGoods.do",
					this.files, this.params);
			if (!TextUtils.isEmpty(json)) {
				result = JsonUtil
						.fromJson(json,
								new GoodsUpdateTypeToken(
										this).getType());
			}
		} catch (Exception e) {
			result.setMessage("解析错误!");
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * On success obj is the String data from the reply; on failure only a toast is shown.
	 */
	protected void deliverResult(JsonResult<String> result) {
		super.onPostExecute(result);
		if (result.isSuccess()) {
			Message msg = handler.obtainMessage(3, result.getData());
			handler.sendMessage(msg);
		} else {
			ToastUtil.showToast(context, result.getMessage());
		}
		dialog.dismissIfShowing();
	}

}
