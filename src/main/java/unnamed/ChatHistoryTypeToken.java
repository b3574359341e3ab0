package unnamed;

import java.util.List;

import net.dalsatec.entity.ChatMessage;
import net.dalsatec.entity.JsonResult;

class ChatHistoryTypeToken extends op<JsonResult<List<ChatMessage>>> {
	final ChatHistoryTask task;

    ChatHistoryTypeToken(ChatHistoryTask chatHistoryTask){
        task = chatHistoryTask;
    }
}
