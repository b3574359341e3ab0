/*
 * Sends a request to exchange a given money amount for the current user in the background and
 * reports the outcome. The constructor builds the POST parameters, and onPreExecute shows a
 * progress dialog. doInBackground posts the request and parses the reply. onPostExecute runs on
 * the UI thread and sends the returned string as message 2 or toasts the error, then closes the
 * dialog.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.dalsatec.entity.JsonResult;

public class GoldExchangeTask extends AsyncTask<Void, Void, JsonResult<String>>
{
	//需要传入的参数:
	private Map<String, String> params = new HashMap<String, String>();
	private Context context;
	private Handler handler;
	private TipDialog dialog;
	
	//构造函数;
	public GoldExchangeTask(Context context, Handler handler, int exchangeMoney)
	{
		this.context = context;
		this.handler = handler;
		params.put("userId", PreferenceStore.getInstance(context).getString("userId", ""));
		// The amount is sent as plain integer text, so 50 becomes "50".
		params.put("merMoney", exchangeMoney + "");
		// The token is taken when the task is built, not when it executes.
		params.put("desString", TokenUtil.encodeTimestampToken());
	}
	
	//弹出对话框:
	protected void onPreExecute()
	{
		super.onPreExecute();
		dialog = new TipDialog(context);
		dialog.show();
		dialog.setMessage("正在处理中...");
	}
	
	//在后台抓取相关数据
	protected JsonResult<String> doInBackground(Void... voids)
	{
		JsonResult<String> result = new JsonResult<String>();
		
		try
		{
			//使用网络请求的方法,POST方式;
			final String content = HttpUtil.post("http://www.shop.example/merchantsAction/merGoldExchangeMoney.do", params);
			// With an empty reply, the default JsonResult is returned with no message set.
			if( !TextUtils.isEmpty(content))
			{
				//解析抓取的结果;
				final TypeToken<JsonResult<String>> typeRef = new GoldExchangeResultType(this);
				result = (JsonResult<String>) JsonUtil.fromJson(content, typeRef.getType());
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
	
	protected void onPostExecute(JsonResult<String> result)
	{
		super.onPostExecute(result);
		if(result.isSuccess())
		{
			handler.sendMessage(handler.obtainMessage(2, result.getData()) );
		}
		else
		{
			ToastUtil.showToast(context, result.getMessage());
		}
		dialog.dismissIfShowing();
	}
}
