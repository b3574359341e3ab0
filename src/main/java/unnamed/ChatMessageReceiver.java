package unnamed;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.packet.Message;

import net.dalsatec.activity.ChatActivity;

/**
 * Forwards a message to the chat handler as what 2 only when it comes from the waiter of the open
 * chat.
 */
class ChatMessageReceiver implements MessageListener {
	final ChatConnectionListener listener;

	ChatMessageReceiver(ChatConnectionListener chatConnectionListener) {
		this.listener = chatConnectionListener;
	}

	@Override
	public void processMessage(Chat session, Message message) {
		// 聊天页关闭后当前客服为空，回复只计入客服列表
		RosterEntry waiter = ChatActivity.getWaiterActivity(listener.activity).getCurrentEntry();
		if (waiter != null && message.getFrom().contains(waiter.getUser())) {
			ChatActivity.getHandler(listener.activity).sendMessage(
					ChatActivity.getHandler(listener.activity).obtainMessage(2, message));
		}
	}
}
