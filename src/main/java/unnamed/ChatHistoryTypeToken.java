/*
 * Gson TypeToken subclass carrying the JsonResult<List<ChatMessage>> type that ChatHistoryTask
 * parses replies into. The task field does not change it.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import net.dalsatec.entity.ChatMessage;
import net.dalsatec.entity.JsonResult;

class ChatHistoryTypeToken extends TypeToken<JsonResult<List<ChatMessage>>> {
	final ChatHistoryTask task;

    ChatHistoryTypeToken(ChatHistoryTask chatHistoryTask){
        task = chatHistoryTask;
    }
}
