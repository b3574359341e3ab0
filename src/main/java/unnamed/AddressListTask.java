/*
 * Loads the current user's address list from the server off the UI thread and hands it to a
 * Handler. The constructor fills the POST parameters, and onPreExecute shows a loading dialog.
 * doInBackground posts the request and parses the reply into a JsonResult. onPostExecute runs on
 * the UI thread and either sends the list as message 2 or toasts the error, then closes the
 * dialog.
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

import net.dalsatec.entity.DalsaTecUserAddress;
import net.dalsatec.entity.JsonResult;

public class AddressListTask extends AsyncTask<Void, Void, JsonResult<List<DalsaTecUserAddress>>>
{
	private Map<String, String> params = new HashMap<String, String>();
	Activity activity;
	private Handler handler;
	private TipDialog dialog;
	
	//构造函数:
	public AddressListTask(Activity activity, Handler handler)
	{
		this.activity = activity;
		this.handler = handler;
		// userId falls back to "0" when none is stored, so the request is still sent without a
		// stored id.
		params.put("userId", PreferenceStore.getInstance(activity).getString("userId", "0"));
		// The token is built here, when the task is constructed, not when it runs.
		params.put("desString", TokenUtil.encodeTimestampToken());
	}
	
	protected void onPreExecute()
	{
		super.onPreExecute();
		dialog = new TipDialog(activity);
		dialog.show();
		dialog.setMessage("加载中....");
	}
	
	protected JsonResult<List<DalsaTecUserAddress>> doInBackground(Void... voids)
	{
		JsonResult<List<DalsaTecUserAddress>> result = new JsonResult<List<DalsaTecUserAddress>>();
		
		try
		{
			//使用Http Post请求;
			final String content = HttpUtil.post("http://www.shop.example/goodsOrderAction/getAllAddress.do", params);
			// An empty reply skips parsing and returns the fresh JsonResult with no message set.
			if (!TextUtils.isEmpty(content))
			{
				//解析抓取的结果:
				TypeToken<JsonResult<List<DalsaTecUserAddress>>> typeRef = new AddressListResultType(this);
				result = (JsonResult<List<DalsaTecUserAddress>>) JsonUtil.fromJson(content, typeRef.getType());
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
	
	protected void onPostExecute(JsonResult<List<DalsaTecUserAddress>> result)
	{
		super.onPostExecute(result);
		if (result.isSuccess())
		{
			handler.sendMessage(handler.obtainMessage(2, result.getData()) );
		}
		else
		{
			ToastUtil.showToast(activity, result.getMessage());
		}
		
		dialog.dismissIfShowing();
	}
}
