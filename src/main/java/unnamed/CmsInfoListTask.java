/*
 * Fetches one page of CMS entries for a fixed column in the background and reports it to a
 * Handler. The constructor builds the POST parameters, and doInBackground posts the request and
 * parses the reply. onPostExecute runs on the UI thread and always sends message 1: it carries the
 * list on success, or null on failure along with an error toast. No dialog is shown.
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

import net.dalsatec.entity.DalsaTecCmsInfo;
import net.dalsatec.entity.JsonResult;

public class CmsInfoListTask extends AsyncTask<Void, Void, JsonResult<List<DalsaTecCmsInfo>>>
{
	private Map<String, String> params = new HashMap<String, String>();
	private Activity activity;
	private Handler handler;
	
	//构造函数;
	public CmsInfoListTask(Activity activity, Handler handler, int page)
	{
		this.activity = activity;
		this.handler = handler;
		// Column id is fixed at "3". The page is sent as its decimal text, so page 2 becomes "2".
		params.put("columnId", "3");
		params.put("page", page + "");
		params.put("desString", TokenUtil.encodeTimestampToken());
	}
	
	protected void onPreExecute()
	{
		super.onPreExecute();
	}
	
	//在后台抓取相关数据;
	protected JsonResult<List<DalsaTecCmsInfo>> doInBackground(Void... voids)
	{
		JsonResult<List<DalsaTecCmsInfo>> result = new JsonResult<List<DalsaTecCmsInfo>>();
		
		try
		{
			//使用Http Post请求
			final String content = HttpUtil.post("http://www.shop.example/cmsAndMerchantAction/getCmsInfoByColumnId.do", params);
			if (!TextUtils.isEmpty(content))
			{
				final TypeToken<JsonResult<List<DalsaTecCmsInfo>>> typeRef = new CmsInfoListResultType(this);
				result = (JsonResult<List<DalsaTecCmsInfo>>) JsonUtil.fromJson(content, typeRef.getType());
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
	
	protected void onPostExecute(JsonResult<List<DalsaTecCmsInfo>> result)
	{
		super.onPostExecute(result);
		if (result.isSuccess() )
		{
			handler.sendMessage(handler.obtainMessage(1, result.getData()));
		}
		else
		{
			// Message 1 is sent on failure too, with a null object, so the receiver must check for
			// null rather than rely on the message code.
			handler.sendMessage(handler.obtainMessage(1, null) );
			ToastUtil.showToast(activity, result.getMessage());
		}
	}
}
