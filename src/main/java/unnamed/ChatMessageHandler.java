/*
 * Main-thread handler of the chat screen, switched on what. What 1 scrolls the list to its end;
 * what 2 adds one incoming message and then sends what 1. What 3 adds a page of history and
 * advances the history page, and what 4 only ends the refresh.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.dalsatec.activity.ChatActivity;
import net.dalsatec.entity.ChatMessage;

public class ChatMessageHandler extends Handler {
	final ChatActivity activity;

	public ChatMessageHandler(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 4:
			ChatActivity.getMessageList(activity).stopRefresh();
			break;
		case 3:
			List<ChatMessage> list = (List<ChatMessage>) msg.obj;
			List<ChatMessage> objs = new ArrayList<ChatMessage>();
			// History is walked from last to first, so the adapter receives it in reverse order. A
			// message from the current user (with the domain stripped) becomes type 1, and any
			// other message type 2.
			for (int i = list.size() - 1; i >= 0; i--) {
				if (list.get(i)
						.getSender()
						.equals(ChatActivity.stripDomainOf(activity,
								ChatActivity.getCurrentUser(activity)))) {
					list.get(i).setType(1);
				} else {
					list.get(i).setType(2);
				}
				list.get(i).setTime(list.get(i).getCreatedate());
				objs.add(list.get(i));
			}
			ChatActivity.getMessageAdapter(activity).addMessages(objs);
			ChatActivity.setHistoryPage(activity,
					ChatActivity.getHistoryPage(activity) + 1);
			ChatActivity.getMessageList(activity).stopRefresh();
			break;
		case 2:
			org.jivesoftware.smack.packet.Message msg2 = (org.jivesoftware.smack.packet.Message) msg.obj;
			if (msg2 != null) {
				// An incoming message is stamped with the local time when it arrives.
				String createTime = SimpleDateFormat.getInstance().format(
						new Date());
				ChatActivity.getMessageAdapter(activity).addMessage(
						new ChatMessage(msg2.getBody(), createTime, 2));
			}
			ChatActivity.getHandler(activity).sendEmptyMessage(1);
			break;
		case 1:
			ChatActivity.getMessageList(activity).setSelection(
					ChatActivity.getMessageAdapter(activity).getCount());
			break;
		}
	}
}
