package unnamed;

import net.dalsatec.activity.ChatActivity;

/**
 * Attaches a message receiver to every session, whether success is true or false.
 */
public class ChatConnectionListener implements ChatConnectionCallback {
	final ChatActivity activity;

	public ChatConnectionListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChatSessionReady(ChatSession session, boolean success) {
		ChatMessageReceiver receiver = new ChatMessageReceiver(this);
		session.addMessageListener(receiver);
	}
}
