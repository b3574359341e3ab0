/*
 * Loads one page of chat history between a sender and a receiver off the UI thread and reports it
 * through a Handler. The constructor prepares the form fields. doInBackground posts them to the
 * history URL and parses the reply with ChatHistoryTypeToken. onPostExecute sends what 3 with a
 * copied message list, or an empty what 4. No toast is shown, so the receiver sees a failure and
 * an empty page the same way.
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

import net.dalsatec.entity.ChatMessage;
import net.dalsatec.entity.JsonResult;

public class ChatHistoryTask extends AsyncTask<Void, Integer, JsonResult<List<ChatMessage>>> {
    Context context;
    private Map<String, String> params = new HashMap<String, String>();
    private Handler handler;
    
    public ChatHistoryTask(Context context, Handler handler, String sender, String receiver, int page) {
        this.context = context;
        this.handler = handler;

        params.put("sender", sender);
        params.put("receiver", receiver);
        // The page number goes out under the key pages, unlike the page key used by the other
        // tasks here.
        params.put("pages", String.valueOf(page));
        params.put("desString", TokenUtil.encodeTimestampToken());
    }

    @Override
    protected JsonResult<List<ChatMessage>> doInBackground(Void... params) {
        JsonResult<List<ChatMessage>> result = new JsonResult<List<ChatMessage>>();
        try {
            String jsonString = HttpUtil.post("http://admin.service.example/openfire/getHistory.do", this.params);
            if (!TextUtils.isEmpty(jsonString)) {
                result = JsonUtil.fromJson(jsonString, new ChatHistoryTypeToken(this).getType());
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
    protected void onPostExecute(JsonResult<List<ChatMessage>> result) {
    	
        List<ChatMessage> array = new ArrayList<ChatMessage>();
        
        // An empty page also takes the what 4 path. For example, a successful reply with zero
        // messages gives what 4, not what 3 with an empty list.
        if (result.isSuccess() && result.getData().size() > 0) {
            array.addAll(result.getData());
            
            handler.sendMessage(handler.obtainMessage(3, array));
        } else {
        	
            handler.sendEmptyMessage(4);
        }

        // AsyncTask's own onPostExecute does nothing, so calling super after the message changes
        // nothing.
        super.onPostExecute(result);
    }
}
