/*
 * Sends a list of contacts to the server as one JSON field and reports the server's list of
 * members through a Handler, while a loading dialog is shown. doInBackground posts the fields and
 * parses the reply with ContactCheckTypeToken. onPostExecute always sends what 1 with a list. It
 * toasts the message when the reply failed or came back empty, then dismisses the dialog.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.dalsatec.entity.ContactMember;
import net.dalsatec.entity.JsonResult;

public class ContactCheckTask extends AsyncTask<Void, Integer, JsonResult<List<ContactMember>>>{

	Context context;
	private LoadingDialog progressDialog;
	private Map<String, String> params = new HashMap<String, String>();
	private Handler handler;
	
	public ContactCheckTask(Context context,Handler handler,List<ContactMember> list){
		this.context=context;
		this.handler=handler;
		
		// The list is serialized at construction, so the string sent is whatever the list held
		// when the task was created.
		params.put("userTel", JsonUtil.toJson(list));
		params.put("desString", TokenUtil.encodeTimestampToken());
	}
	
	@Override
	protected JsonResult<List<ContactMember>> doInBackground(Void... params) {

		JsonResult<List<ContactMember>> result = new JsonResult<List<ContactMember>>();
		try {
			String jsonString = HttpUtil.post("http://www.service.example/statAction/userIsReg.do", this.params);
			if (!TextUtils.isEmpty(jsonString)) {
				result = JsonUtil.fromJson(jsonString, new ContactCheckTypeToken(this).getType());
			}
		} catch (java.io.IOException ioException) {
			result.setMessage("请求失败！");
			ioException.printStackTrace();
		} catch (HttpStatusException sebException) {
			result.setMessage("服务器错误！");
			sebException.printStackTrace();
		} catch (Exception e) {
			result.setMessage("解析错误!");
			e.printStackTrace();
		}
		return result;
	
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		progressDialog = new LoadingDialog(context);
		progressDialog.show();
		progressDialog.setMessage("加载中...");
	}

	@Override
	protected void onPostExecute(JsonResult<List<ContactMember>> result) {
		super.onPostExecute(result);

		List<ContactMember> list=new ArrayList<ContactMember>();
		
		// A successful but empty reply also shows the toast, with whatever message came back. In
		// both of these cases the handler receives an empty list.
		if (result.isSuccess() && result.getData().size() > 0) {
			list=result.getData();
		} else {
			ToastUtil.showToast(context, result.getMessage());
		}
		
		// what 1 is sent on failure too, so receivers must read an empty list as no result.
		handler.sendMessage(handler.obtainMessage(1, list));
		
		progressDialog.dismissIfShowing();

	}
}
