/*
 * Fetches one page of a merchant's goods behind a progress dialog and passes the parsed list to
 * the handler. The merchant id and page number are fixed at construction. The background step
 * posts them with a timestamp token, and the UI step sends message 1 with the list as obj or
 * toasts the error, then closes the dialog.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.dalsatec.entity.DalsatecGoods;
import net.dalsatec.entity.JsonResult;

public class MerchantGoodsListTask extends
		AsyncTask<Void, Void, JsonResult<List<DalsatecGoods>>> {

	private Context context;
	private Handler handler;
	private Map<String, String> params = new HashMap<String, String>();
	private TipDialog progressDialog;

	public MerchantGoodsListTask(Context context, Handler handler, String merId, int page) {
		super();
		this.context = context;
		this.handler = handler;
		params.put("merId", merId);
		// The page is sent as decimal text, so page 3 becomes "3"; no range check is made here.
		params.put("page", page + "");
		params.put("desString", TokenUtil.encodeTimestampToken());
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new TipDialog(context);
		progressDialog.show();
		progressDialog.setMessage(R.string.loading);
	}

	@Override
	protected JsonResult<List<DalsatecGoods>> doInBackground(Void... uri) {
		JsonResult<List<DalsatecGoods>> result = new JsonResult<List<DalsatecGoods>>();
		String url = "https://www.shop.example/merchantsAction/getMerGoodsByMerId.do";
		try {
			String jsonResult = HttpUtil.post(url, params);
			if (!TextUtils.isEmpty(jsonResult)) {
				result = JsonUtil.fromJson(jsonResult,
						new MerchantGoodsListTypeToken(this).getType());
			}
		} catch (IOException e) {
			result.setMessage("请求失败！");
			e.printStackTrace();
		} catch (HttpStatusException serverException) {
			result.setMessage("服务器错误！");
			serverException.printStackTrace();
		} catch (Exception e) {
			result.setMessage("解析错误!");
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onPostExecute(JsonResult<List<DalsatecGoods>> result) {
		super.onPostExecute(result);
		if (result.isSuccess()) {
			// The list goes out exactly as getData returned it, with no copy into a fresh list and
			// no empty-list fallback, so the receiver handles a missing list itself.
			handler.sendMessage(handler.obtainMessage(
					1,
					result.getData()));
		} else {
			ToastUtil.showToast(context, result.getMessage());
		}
		progressDialog.dismissIfShowing();
	}
}
