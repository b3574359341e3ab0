/*
 * Fetches one order's details by id through POST to a fixed endpoint on a worker thread and
 * delivers them on the UI thread. The constructor fills the form map with the order id and token.
 * request performs the blocking post and parses the reply into JsonResult. handleResult always
 * messages the handler with what code 1, carrying the order on success or null on failure along
 * with a toast. No dialog is shown.
 */
package unnamed;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.dalsatec.entity.DalsaTecOrderUserGoods;
import net.dalsatec.entity.JsonResult;

/**
 * 定单详情任务类
 */
public class OrderDetailTask extends AsyncTask<Void, Void, JsonResult<DalsaTecOrderUserGoods>> {

	/**
	 * 定单详情构造函数，发送获取定单详情请求时，调用此函数
	 * 
	 * @param activity 传入一个activity对象，用来执行涉及界面渲染的操作
	 * @param handler 传入一个handler，用来执行成功后、主线程发送消息，使用者可以通过该handler实例，自己处理后续操作
	 * @param orderId 定单ID
	 */
	public OrderDetailTask(Activity activity, Handler handler, String orderId) {
		this.activity = activity;
		this.handler = handler;
		// Stored as given; HashMap accepts a null id.
		this.params.put("orderId", orderId);
		// Computed at construction, so the value comes from when the task was built.
		this.params.put("desString", TokenUtil.encodeTimestampToken());
		
	}
	
	private Activity activity;
	private Handler handler;
	/**
	 * Field initializers run before the constructor body, so this map is ready when it is filled.
	 */
	private Map<String, String> params = new HashMap<String, String>();
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected JsonResult<DalsaTecOrderUserGoods> doInBackground(Void... params) {
		return request(params);
	}
	
	@Override
	protected void onPostExecute(JsonResult<DalsaTecOrderUserGoods> result) {
		handleResult(result);
	}
	
	/**
	 * 请求，在异步线程，采用同步请求方式
	 * 
	 * @param params
	 * @return
	 */
	protected JsonResult<DalsaTecOrderUserGoods> request(Void... params) {
		// Kept so that on any exception the caller still gets an object carrying a message.
		JsonResult<DalsaTecOrderUserGoods> result = new JsonResult<DalsaTecOrderUserGoods>();
		try {
			// Blocking call; fine here since request runs from doInBackground off the UI thread.
			String json = HttpUtil.post("http://www.app.example/goodsOrderAction/getOrderByOrderId.do", this.params);
            if (!TextUtils.isEmpty(json)) {  
                result = JsonUtil.fromJson(json, new OrderDetailResultType(this).getType());  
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
	protected void handleResult(JsonResult<DalsaTecOrderUserGoods> result) {
		super.onPostExecute(result);
		if (result.isSuccess()) {
			handler.sendMessage(handler.obtainMessage(1, result.getData()));
		} else {
			// Null obj tells the handler the fetch failed while still signalling completion.
			handler.sendMessage(handler.obtainMessage(1, null));
			ToastUtil.showToast(activity, result.getMessage());
		}
	}

}
