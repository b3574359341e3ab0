/*
 * Submits a goods exchange order in the background, then updates local state or notifies a
 * Handler. A constructor stores the order fields and calls putOrderParams, and onPreExecute shows
 * a progress dialog. doInBackground posts the request and parses the reply. On success,
 * onPostExecute on the UI thread reacts by type: types 5 and 6 send message 3, while other types
 * deduct the spent scores locally and open SucceedExchangeActivity. Failures toast the message.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.dalsatec.activity.SucceedExchangeActivity;
import net.dalsatec.entity.JsonResult;

public class ExchangeOrderTask extends AsyncTask<Void, Void, JsonResult<String>>
{
	//需要传入的参数;
	private int type;
	private int num;
	private float price;
	private Map<String, String> params = new HashMap<String, String>();
	private Context context;
	private TipDialog dialog;
	private Handler handler;
	
	//构造函数;
	public ExchangeOrderTask(Context context, int type, int goodsId, int num, float price, String orderId, String address)
	{
		this.context = context;
		this.type = type;
		this.num = num;
		this.price = price;
		// type, num and context must be set before this call, because putOrderParams reads them.
		putOrderParams(address, orderId, goodsId);
	}
	
	public ExchangeOrderTask(Context context, Handler handler, int type, int goodsId, int num, float price, String address)
	{
		this.context = context;
		this.handler = handler;
		this.type = type;
		this.num = num;
		this.price = price;
		// orderId is empty here, so a type 4 order built by this constructor sends an empty
		// bankId.
		putOrderParams(address, "", goodsId);
	}
	
	public void putOrderParams(String address, String orderId, int goodsId)
	{
		//类型2、5、6需要地址，类型4需要银行卡号
		switch (type)
		{
		case 2:
		case 5:
		case 6:
			params.put("address", address);
			break;
		case 4:
			params.put("bankId", orderId);
			break;
		}
		
		params.put("userId", PreferenceStore.getInstance(context).getString("userId", ""));
		params.put("goodsId", goodsId + "");
		params.put("num", num + "");
		params.put("desString", TokenUtil.encodeTimestampToken());
	}
	
	//弹出对话框；
	protected void onPreExecute()
	{
		super.onPreExecute();
		dialog = new TipDialog(context);
		dialog.show();
		dialog.setMessage("信息提交中...");
	}
	
	//在后台抓取相关数据;
	protected JsonResult<String> doInBackground(Void... voids)
	{
		JsonResult<String> result = new JsonResult<String>();
		
		try
		{
			//使用HTTP Post请求
			final String content = HttpUtil.post("http://www.shop.example/goodsOrderAction/addGoodsOrderPhone.do", params);
			if (!TextUtils.isEmpty(content))
			{
				final TypeToken<JsonResult<String>> typeRef = new ExchangeOrderResultType(this);
				result = (JsonResult<String>) JsonUtil.fromJson(content, typeRef.getType());
			}
		}
		catch(IOException e)
		{
			result.setMessage("请求失败！");
			e.printStackTrace();
		}
		catch(HttpStatusException e)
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
		if (result.isSuccess())
		{
			if(type == 5 || type == 6)
			{
				if (handler != null)
				{
					handler.sendMessage(handler.obtainMessage(3, result.getData()) );
				}
			}
			else
			{
				//获取存储工具对象，更新本地数据;
				final PreferenceStore preferenceStores = PreferenceStore.getInstance(context);
				// userScores must hold a parseable number. For example, a stored "100" with num 2
				// and price 15.5 gives 100 - 31.0 = 69.0, saved as "69.0".
				final float surplusNum = Float.parseFloat(preferenceStores.getString("userScores", "")) - num * price;
				preferenceStores.putString("userScores", surplusNum + "");
				
				//跳转到兑换成功显示页面;
				final Intent intent = new Intent(context, SucceedExchangeActivity.class);
				intent.putExtra("type", type);
				context.startActivity(intent);
			}
		}
		else
		{
			ToastUtil.showToast(context, result.getMessage());
		}
		dialog.dismissIfShowing();
	}
}
