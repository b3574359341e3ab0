/*
 * Fetches one page of the stored user's orders of a given type by POST to a fixed endpoint,
 * optionally limited to a time range. The constructor builds the form map, and doInBackground
 * calls request, which posts and parses the reply. handleResult always sends what code 1 to the
 * handler: the list on success, or null plus a toast on failure. No loading dialog is shown, so
 * the caller owns any progress display.
 */
package unnamed;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.dalsatec.entity.DalsatecGoodsOrder;
import net.dalsatec.entity.JsonResult;

/**
 * 账户明细列表
 */
public class OrderListTask2 extends AsyncTask<Void, Void, JsonResult<List<DalsatecGoodsOrder>>> {

	/**
	 * 定单列表构造函数，发送获取定单列表请求时，调用此函数
	 * 
	 * @param activity 传入一个activity对象，用来执行涉及界面渲染的操作
	 * @param handler 传入一个handler，用来执行成功后、主线程发送消息，使用者可以通过该handler实例，自己处理后续操作
	 * @param page 传入一个page页数，指定请求的某一页数据
	 */
	public OrderListTask2(Activity activity, Handler handler, int page, int orderType, String startTime, String endTime) {
		this.activity = activity;
		this.handler = handler;
		// Falls back to an empty string when no user id is saved, unlike the "0" default some
		// sibling tasks use.
		this.params.put("userId", PreferenceStore.getInstance(activity).getString("userId", ""));
		this.params.put("page", page + "");
		// Order type sent as text; for example 2 becomes "2".
		this.params.put("type", orderType+"");
		this.params.put("desString", TokenUtil.encodeTimestampToken());
		
		// The range is sent only when both ends are non-empty; a single bound is dropped, not sent
		// alone.
		if(!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)){
			// The key is spelled "statTime" and is sent exactly as written.
			this.params.put("statTime", startTime);
			this.params.put("endTime", endTime);
		}
	}
	
	private Activity activity;
	private Handler handler;
	/**
	 * Initialized before the constructor body, so the puts above have a map.
	 */
	private Map<String, String> params = new HashMap<String, String>();
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected JsonResult<List<DalsatecGoodsOrder>> doInBackground(Void... params) {
		return request(params);
	}
	
	@Override
	protected void onPostExecute(JsonResult<List<DalsatecGoodsOrder>> result) {
		handleResult(result);
	}
	
	/**
	 * 请求，在异步线程，采用同步请求方式
	 * 
	 * @param params
	 * @return
	 */
	protected JsonResult<List<DalsatecGoodsOrder>> request(Void... params) {
		// Prebuilt so every catch has an object to attach its message to.
		JsonResult<List<DalsatecGoodsOrder>> result = new JsonResult<List<DalsatecGoodsOrder>>();
		try {
			String json = HttpUtil.post("http://www.app.example/goodsOrderAction/getAllOrderList.do", this.params);
            if (!TextUtils.isEmpty(json)) {  
                // Parsed only when the body is non-empty; otherwise the prebuilt result is
                // returned with no message.
                result = JsonUtil.fromJson(json, new OrderListResultType(this).getType());  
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
	protected void handleResult(JsonResult<List<DalsatecGoodsOrder>> result) {
		super.onPostExecute(result);
		if (result.isSuccess()) {
			handler.sendMessage(handler.obtainMessage(1, result.getData()));
		} else {
			// The handler hears back on failure too, with a null list.
			handler.sendMessage(handler.obtainMessage(1, null));
			ToastUtil.showToast(activity, result.getMessage());
		}
	}

}
