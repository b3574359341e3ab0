/*
 * Publishes a goods item by uploading form fields plus one image file through ImageUploader on a
 * worker thread, then reports on the UI thread. The constructor copies the goods fields into a
 * string map and stores the first file under a prefixed key. onPreExecute shows a dialog with a
 * submitting message, and doInBackground calls request, which uploads and parses the reply.
 * handleResult sends what code 1 with the returned string on success or shows a toast, then closes
 * the dialog.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.dalsatec.entity.DalsatecGoods;
import net.dalsatec.entity.JsonResult;

/**
 * 发布商品类
 */
public class ReleaseGoodsTask extends AsyncTask<Void, Void, JsonResult<String>> {

	public ReleaseGoodsTask(Context context, Handler handler, DalsatecGoods goods,
			List<File> files2,Map<String, String> attribute ,Map<String, String> attrbutes) {
		this.context = context;
		this.handler = handler;
		// Saved user id, or an empty string when none is stored.
		this.params.put("userId", PreferenceStore.getInstance(context).getString("userId", ""));
		this.params.put("num", goods.getNum() + "");
		this.params.put("goodsName", goods.getGoodsName());
		this.params.put("marketPrice", goods.getMarketPrice() + "");
		this.params.put("convertPrice", goods.getConvertPrice() + "");
		this.params.put("goodsType", goods.getGoodsType());
		// Both attribute maps are serialized to JSON text so they fit into the string-only form
		// map.
		this.params.put("attribute", JsonUtil.toJson(attribute));
		this.params.put("goodsAttrbutes", JsonUtil.toJson(attrbutes));
		// goodsMoney is sent only when it is non-zero; a zero value leaves the key out entirely.
		if(goods.getGoodsMoney()!=0){
			this.params.put("goodsMoney", goods.getGoodsMoney() + "");
		}
		this.params.put("imageids", goods.getImageids());
		this.params.put("imgId", goods.getImgId());
		this.params.put("desString", TokenUtil.encodeTimestampToken());
		// Only the first file is added, keyed by the prefix plus its name; for a file a.jpg the
		// key is "THUMBNAILa.jpg". An empty list makes get(0) throw here, during construction.
		this.files.put("THUMBNAIL" + files2.get(0).getName(),files2.get(0));
		
		
	}
	
	private Context context;
	private Handler handler;
	private LoadingDialog progressDialog;
	private Map<String, String> params = new HashMap<String, String>();
	/**
	 * File parts for the multipart upload; the constructor fills it with one entry.
	 */
	private Map<String, File> files = new HashMap<String, File>();
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new LoadingDialog(context);
		progressDialog.show();
		// Uses a literal message here, where the other tasks use a string resource.
		progressDialog.setMessage("正在提交中...");
	}

	@Override
	protected JsonResult<String> doInBackground(Void... params) {
		return request(params);
	}
	
	@Override
	protected void onPostExecute(JsonResult<String> result) {
		handleResult(result);
	}
	
	/**
	 * 请求
	 * 
	 * @param params
	 * @return
	 */
	protected JsonResult<String> request(Void... params) {
		// Prebuilt so the catch can set a message; an empty reply returns it unchanged.
		JsonResult<String> result = new JsonResult<String>();
		try {
			String json = ImageUploader.upload("http://www.app.example/goodsAction/releaseGoods.do", this.files, this.params);
			if (!TextUtils.isEmpty(json)) {
				result = JsonUtil.fromJson(json, new ReleaseGoodsResultType(this).getType());
			}
		} catch (Exception e) {
			result.setMessage("解析错误!");
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 处理请求结果
	 * 
	 * @param result
	 */
	protected void handleResult(JsonResult<String> result) {
		super.onPostExecute(result);
		if (result.isSuccess()) {
			// On success the handler gets the server's data string as the message object.
			handler.sendMessage(handler.obtainMessage(1, result.getData()));
		} else {
			ToastUtil.showToast(context, result.getMessage());
		}
		// Runs after both branches, closing the dialog created in onPreExecute.
		progressDialog.dismissIfShowing();
	}

}
