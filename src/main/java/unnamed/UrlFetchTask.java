/*
 * Fetches a caller-given URL with GET in the background and parses the reply as a JsonResult of
 * String. The URL is the first argument to execute, and onPreExecute shows a loading dialog.
 * onPostExecute runs on the UI thread and sends the string as message 2 or toasts the error, then
 * closes the dialog.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import java.io.IOException;

import net.dalsatec.entity.JsonResult;

public class UrlFetchTask extends AsyncTask<String, Void, JsonResult<String>>
{
	private Handler handler;
	private TipDialog dialog;
	private Context context;
	
	//构造函数;
	public UrlFetchTask(Context context, Handler handler)
	{
		this.context = context;
		this.handler = handler;
	}
	
	protected void onPreExecute()
	{
		super.onPreExecute();
		dialog = new TipDialog(context);
		dialog.show();
		dialog.setMessage("努力加载中...");
	}
	
	//在后台抓取相关数据:
	protected JsonResult<String> doInBackground(String... args)
	{
		JsonResult<String> result = new JsonResult<String>();
		
		try
		{
			//使用网络请求的方法,GET方式;
			//返回类型只有String
			final String content = HttpUtil.get(args[0]);
			if(!TextUtils.isEmpty(content) )
			{
				//解析抓取的结果;
				final TypeToken<JsonResult<String>> typeRef = new UrlFetchResultType(this);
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
		
		// The dialog is dismissed last, after the handler message or the toast.
		dialog.dismissIfShowing();
	}
}
