/*
 * Loads the current user's sign-in records in the background and passes them to a Handler. The
 * constructor builds the POST parameters, and doInBackground posts the request and parses the
 * reply. On success, onPostExecute on the UI thread sends message 1 with the list. On failure it
 * sends message 2 with null and shows an error toast.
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

import net.dalsatec.entity.DalsatecSignIn;
import net.dalsatec.entity.JsonResult;

public class SignInListTask extends AsyncTask<Void, Void, JsonResult<List<DalsatecSignIn>>>
{
	//需要传入的参数:
	private Map<String, String> params = new HashMap<String, String>();
	private Activity activity;
	private Handler handler;
	
	//构造函数;
	public SignInListTask(Activity activity, Handler handler)
	{
		this.activity = activity;
		this.handler = handler;
		// userId falls back to "0" when none is stored.
		params.put("userId", PreferenceStore.getInstance(activity).getString("userId", "0"));
		// The token is fixed when the task is built, so a task held for a while before executing
		// sends an older token.
		params.put("desString", TokenUtil.encodeTimestampToken());
	}
	
	protected void onPreExecute()
	{
		super.onPreExecute();
	}
	
	//在后台抓取相关数据;
	protected JsonResult<List<DalsatecSignIn>> doInBackground(Void... voids)
	{
		JsonResult<List<DalsatecSignIn>> result = new JsonResult<List<DalsatecSignIn>>();
		
		try
		{
			//使用网络请求的方法,POST方式;
			final String content = HttpUtil.post("http://www.shop.example/signAction/getAllSignBySignTime.do", params);
			// An empty reply leaves the default JsonResult with no message set.
			if (!TextUtils.isEmpty(content))
			{
				//解析抓取的结果;
				final TypeToken<JsonResult<List<DalsatecSignIn>>> typeRef = new SignInListResultType(this);
				result = (JsonResult<List<DalsatecSignIn>>) JsonUtil.fromJson(content, typeRef.getType());
			}
		}
		catch (IOException e)
		{
			result.setMessage("请求失败！");
			e.printStackTrace();
		}
		catch(HttpStatusException e)
		{
			result.setMessage("服务器错误！");
			e.printStackTrace();
		}
		catch(Exception e)
		{
			result.setMessage("解析错误!");
			e.printStackTrace();
		}
		
		return result;
	}
	
	protected void onPostExecute(JsonResult<List<DalsatecSignIn>> result)
	{
		super.onPostExecute(result);
		if (result.isSuccess() )
		{
			handler.sendMessage(handler.obtainMessage(1, result.getData()) );
		}
		else
		{
			handler.sendMessage(handler.obtainMessage(2, null));
			ToastUtil.showToast(activity, result.getMessage());
		}
	}
}
