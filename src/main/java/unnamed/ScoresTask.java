/*
 * Loads one page of the user's score records of a given score type, optionally within a time
 * range, and passes them to a Handler. The constructor builds the POST parameters, and
 * doInBackground posts the request and parses the reply. onPostExecute runs on the UI thread. It
 * sends message 1 and saves the score type when the list arrives or the server reports no data. No
 * dialog is shown.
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

import net.dalsatec.entity.DalsaTecUserScores;
import net.dalsatec.entity.JsonResult;

public class ScoresTask extends AsyncTask<Void, Void, JsonResult<List<DalsaTecUserScores>>>
{
	//需要传入的参数:
	private Map<String, String> params = new HashMap<String, String>();
	private Activity activity;
	private Handler handler;
	/**
	 * Kept so onPostExecute can store which score type was last loaded.
	 */
	private String scoreType;
	
	public ScoresTask(Activity activity, Handler handler, String scoreType, int page, String startTime, String endTime)
	{
		this.activity = activity;
		this.handler = handler;
		this.scoreType = scoreType;
		// The phone number is read from the "userTelephone" preference and sent under the key
		// "userTelphone".
		params.put("userTelphone", PreferenceStore.getInstance(activity).getString("userTelephone", ""));
		params.put("scoresType", scoreType);
		params.put("page", page + "");
		// Both ends must be non-empty for either to be sent.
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
	
	//在后台抓取相关数据:
	protected JsonResult<List<DalsaTecUserScores>> doInBackground(Void... voids)
	{
		JsonResult<List<DalsaTecUserScores>> result = new JsonResult<List<DalsaTecUserScores>>();
		
		try
		{
			//使用网络请求的方法,POST方式;
			final String content = HttpUtil.post("http://www.shop.example/userScoresAction/userScoresCome.do", params);
			if (!TextUtils.isEmpty(content) )
			{
				//解析抓取的结果;
				final TypeToken<JsonResult<List<DalsaTecUserScores>>> typeRef = new ScoresResultType(this);
				result = (JsonResult<List<DalsaTecUserScores>>) JsonUtil.fromJson(content, typeRef.getType());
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
	
	protected void onPostExecute(JsonResult<List<DalsaTecUserScores>> result)
	{
		super.onPostExecute(result);
		if (result.isSuccess() )
		{
			handler.sendMessage(handler.obtainMessage(1, result.getData()));
			//更改存储类型
			PreferenceStore.getInstance(activity).putString("Dalsatec_scoreType", scoreType);
		}
		else
		{
			// Only this exact server message counts as an empty result: message 1 with null is
			// sent, the type is saved, and the message is still toasted. Any other failure sends
			// no message.
			if ("暂无数据".equals(result.getMessage()))
			{
				handler.sendMessage(handler.obtainMessage(1, null) );
				PreferenceStore.getInstance(activity).putString("Dalsatec_scoreType", scoreType);
			}
			ToastUtil.showToast(activity, result.getMessage());
		}
	}
}
