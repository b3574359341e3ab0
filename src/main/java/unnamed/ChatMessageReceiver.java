package unnamed;

import net.dalsatec.activity.ChatActivity;

/**
 * Forwards a message to the chat handler as what 2 only when the waiter's username is among its
 * receivers.
 */
class ChatMessageReceiver implements ChatMessageListener {
	final ChatConnectionListener listener;

	ChatMessageReceiver(ChatConnectionListener chatConnectionListener) {
		this.listener = chatConnectionListener;
	}

	@Override
	public void onMessageReceived(ChatSession session, ChatMessage2 message) {
		if (message.getReceivers().contains(
				ChatActivity.getWaiterActivity(listener.activity).getWaiter().getUsername())) {
			ChatActivity.getHandler(listener.activity).sendMessage(
					ChatActivity.getHandler(listener.activity).obtainMessage(2, message));
		}
	}
}
