/*
 * Requests one page of organizations around given coordinates and a city by POST on a worker
 * thread and reports on the UI thread. The base constructor builds the form map, and the second
 * adds optional search filters on top. doInBackground posts to the URL passed to execute, and
 * request logs and parses the reply. handleResult always sends what code 1 to the handler with a
 * list: the parsed one on success, or an empty list after a toast on failure.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.dalsatec.entity.DalsaTecConfigure;
import net.dalsatec.entity.DalsaTecOrgBase;
import net.dalsatec.entity.JsonResult;

/**
 * 机构列表任务类
 */
public class OrgListTask extends AsyncTask<String, Void, JsonResult<List<DalsaTecOrgBase>>> {

	/**
	 * 机构列表构造函数，发送获取机构列表请求时，调用此函数
	 * 
	 * @param context 传入一个context对象，用来执行涉及界面渲染的操作
	 * @param handler 传入一个handler，用来执行成功后、主线程发送消息，使用者可以通过该handler实例，自己处理后续操作
	 * @param page 传入一个page页数，指定请求的某一页数据
	 * @param x 传入一个坐标横座标，请求的某一个参数值
	 * @param y 传入一个坐标纵座标，请求的某一个参数值
	 * @param cityName 传入一个城市名称的值，请求的某一个参数值
	 */
	public OrgListTask(Context context, Handler handler, int page, double x, double y, String cityName) {
		this.context = context;
		this.handler = handler;
		this.params.put("page", page + "");
		// Saved user id, defaulting to "0"; the value is already a String, so String.valueOf only
		// repeats it.
		this.params.put("userId", String.valueOf(PreferenceStore.getInstance(context).getString(
				"userId", "0")));
		// Coordinates use Java's double-to-text form, so 116.4 becomes "116.4".
		this.params.put("x", x + "");
		this.params.put("y", y + "");
		this.params.put("cityName", cityName);
		this.params.put("desString", TokenUtil.encodeTimestampToken());
	}
	
	/**
	 * 用于门店搜索
	 * @param context
	 * @param handler
	 * @param page
	 */
	public OrgListTask(Context context, Handler handler, int page, double x, double y,
			DalsaTecConfigure type, DalsaTecConfigure city, String merName, String cityName) {
		// Reuses the base constructor for page, position, city and token before adding filters.
		this(context, handler, page,x, y, cityName);
		// A null entry or an id of -1 leaves the type filter out of the request.
		if (type != null && type.getConfigureId() != -1) {
			this.params.put("type", String.valueOf(type.getConfigureId()));
		}
		// Same rule for the city filter: a null entry or id -1 omits the key.
		if (city != null && city.getConfigureId() != -1) {
			this.params.put("city", String.valueOf(city.getConfigureId()));
		}
		// Always put, even when null, since HashMap accepts null values.
		this.params.put("merName", merName);
	}
	
	private Context context;
	private Handler handler;
	/**
	 * Initialized before either constructor body, so chained and direct construction both see it.
	 */
	private Map<String, String> params = new HashMap<String, String>();
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected JsonResult<List<DalsaTecOrgBase>> doInBackground(String... params) {
		return request(params);
	}
	
	@Override
	protected void onPostExecute(JsonResult<List<DalsaTecOrgBase>> result) {
		handleResult(result);
	}
	
	/**
	 * 请求，在异步线程，采用同步请求方式
	 * 
	 * @param params
	 * @return
	 */
	protected JsonResult<List<DalsaTecOrgBase>> request(String... params) {
		JsonResult<List<DalsaTecOrgBase>> result = new JsonResult<List<DalsaTecOrgBase>>();
		try {
			// params[0] is the URL passed to execute; without it the index fails and the final
			// catch reports a parse error.
			String json = HttpUtil.post(params[0], this.params);
			// Writes the raw response body to the log under tag "json" at error level before
			// parsing.
			Log.e("json", json);
            if (!TextUtils.isEmpty(json)) {  
            	result = JsonUtil.fromJson(json, new OrgListResultType(this).getType());  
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
	protected void handleResult(JsonResult<List<DalsaTecOrgBase>> result) {
		super.onPostExecute(result);
		// Starts as an empty list so the failure path still hands the handler a list, not null.
		List<DalsaTecOrgBase> list = new ArrayList<DalsaTecOrgBase>();
		if (result.isSuccess()) {
			list = result.getData();
		} else {
			ToastUtil.showToast(context, result.getMessage());
		}
		// Sent on both outcomes, so the receiver always gets a reply with what code 1.
		handler.sendMessage(handler.obtainMessage(1, list));
	}

}
