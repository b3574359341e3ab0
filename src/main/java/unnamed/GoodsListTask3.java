/*
 * Requests one page of goods for the stored user and a goods type by POST on a worker thread, then
 * reports on the UI thread. Either constructor fills the form map; the longer one also adds a city
 * name. doInBackground posts to the URL passed to execute, and request parses the reply into
 * JsonResult. handleResult always sends what code 1 to the handler, with the list on success or
 * null on failure plus a toast. No loading dialog is shown by this task.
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

/**
 * 商品详情列表信息任务类
 */
public class GoodsListTask3 extends AsyncTask<String, Void, JsonResult<List<DalsatecGoods>>> {

	/**
	 * 商品详情列表信息请求构造函数，发送获取详情信息请求时，调用此函数
	 * 
	 * @param context 传入一个context对象，用来执行涉及界面渲染的操作
	 * @param handler 传入一个handler，用来执行成功后、主线程发送消息，使用者可以通过该handler实例，自己处理后续操作
	 * @param page 传入一个page页数，指定请求的某一页数据
	 * @param goodsType 传入一个商品类型状态值
	 */
	public GoodsListTask3(Context context, Handler handler, int page, String goodsType) {
		this.context = context;
		this.handler = handler;
		// Reads the saved user id, falling back to "0" when none is stored.
		this.params.put("userId", PreferenceStore.getInstance(context).getString("userId", "0"));
		// Page number sent as text, for example page 3 becomes "3".
		this.params.put("page", page + "");
		this.params.put("goodsType", goodsType);
		// Computed once at construction, before execute is called.
		this.params.put("desString", TokenUtil.encodeTimestampToken());
	}
	
	public GoodsListTask3(Context context, Handler handler, int page, String cityName, String goodsType) {
		this.context = context;
		this.handler = handler;
		// Same fields as the shorter constructor plus cityName; HashMap accepts a null city here.
		this.params.put("userId", PreferenceStore.getInstance(context).getString("userId", "0"));
		this.params.put("page", page + "");
		this.params.put("cityName", cityName);
		this.params.put("goodsType", goodsType);
		this.params.put("desString", TokenUtil.encodeTimestampToken());
	}
	
	private Context context;
	private Handler handler;
	/**
	 * Field initializer runs before either constructor body, so both can fill it.
	 */
	private Map<String, String> params = new HashMap<String, String>();
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected JsonResult<List<DalsatecGoods>> doInBackground(String... params) {
		return request(params);
	}
	
	@Override
	protected void onPostExecute(JsonResult<List<DalsatecGoods>> result) {
		handleResult(result);
	}
	
	/**
	 * 请求，在异步线程，采用同步请求方式
	 * 
	 * @param params
	 * @return
	 */
	protected JsonResult<List<DalsatecGoods>> request(String... params) {
		JsonResult<List<DalsatecGoods>> result = new JsonResult<List<DalsatecGoods>>();
		try {
			// params[0] must be the URL; a missing argument throws and lands in the final catch as
			// a parse error.
			String json = HttpUtil.post(params[0], this.params);
			if (!TextUtils.isEmpty(json)) {  
                // Replaces the prebuilt result only when the body is non-empty.
                result = JsonUtil.fromJson(json, new GoodsListResultType(this).getType());  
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
	
	/**
	 * 处理请求结果
	 * 
	 * @param result
	 */
	protected void handleResult(JsonResult<List<DalsatecGoods>> result) {
		super.onPostExecute(result);
		if (result.isSuccess()) {
			// Success carries the parsed list as the message object.
			handler.sendMessage(handler.obtainMessage(1, result.getData()));
		} else {
			// The handler is messaged on both outcomes; a null obj marks the failure case.
			handler.sendMessage(handler.obtainMessage(1, null));
			ToastUtil.showToast(context, result.getMessage());
		}
	}

}
