/*
 * Loads one page of the current user's goods orders of a given type, optionally within a time
 * range, and passes it to a Handler. The constructor builds the POST parameters, and
 * doInBackground posts the request and parses the reply. On success, onPostExecute on the UI
 * thread sends message 1 with the list. On failure it sends message 2 with null and shows an error
 * toast. No dialog is shown.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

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

public class GoodsOrderListTask2 extends AsyncTask<Void, Void, JsonResult<List<DalsatecGoodsOrder>>>
{
	private Map<String, String> params = new HashMap<String, String>();
	private Activity activity;
	private Handler handler;
	
	//构造函数:
	public GoodsOrderListTask2(Activity activity, Handler handler, int page, int goodsType, String startTime, String endTime)
	{
		this.activity = activity;
		this.handler = handler;
		// An empty userId is sent when none is stored.
		params.put("userId", PreferenceStore.getInstance(activity).getString("userId", ""));
		params.put("page", page + "" );
		params.put("goodsType", goodsType + "");
		// The range is sent only when both ends are non-empty. If either is null or empty, neither
		// key is added and the request carries no time filter.
		if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime))
		{
			params.put("startTime", startTime);
			params.put("endTime", endTime);
		}
		params.put("desString", TokenUtil.encodeTimestampToken());
	}
	
	protected void onPreExecute()
	{
		super.onPreExecute();
	}
	
	protected JsonResult<List<DalsatecGoodsOrder>> doInBackground(Void... voids)
	{
		JsonResult<List<DalsatecGoodsOrder>> result = new JsonResult<List<DalsatecGoodsOrder>>();
		
		try
		{
			//使用Http Post请求
			final String content = HttpUtil.post("http://www.shop.example/userAdvertisingAction/detailGold.do", params);
			if ( !TextUtils.isEmpty(content) )
			{
				final TypeToken<JsonResult<List<DalsatecGoodsOrder>>> typeRef = new GoodsOrderListResultType(this);
				result = (JsonResult<List<DalsatecGoodsOrder>>) JsonUtil.fromJson(content, typeRef.getType());
			}
		}
		catch (IOException e)
		{
			result.setMessage("请求失败！");
			e.printStackTrace();
		}
		catch (HttpStatusException e)
		{
			result.setMessage("服务器错误！");
			e.printStackTrace();
		}
		catch (Exception e)
		{
			result.setMessage("解析错误!");
			e.printStackTrace();
		}
		
		return result;
	}
	
	protected void onPostExecute(JsonResult<List<DalsatecGoodsOrder>> result)
	{
		super.onPostExecute(result);
		if (result.isSuccess())
		{
			handler.sendMessage(handler.obtainMessage(1, result.getData()) );
		}
		else
		{
			handler.sendMessage(handler.obtainMessage(2, null) );
			ToastUtil.showToast(activity, result.getMessage());
		}
	}
}
