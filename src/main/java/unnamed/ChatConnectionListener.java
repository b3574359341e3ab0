/*
 * Attaches a new ChatMessageReceiver to each chat the chat manager creates, so messages in that
 * chat are checked and forwarded to the chat activity's handler.
 */
package unnamed;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManagerListener;

import net.dalsatec.activity.ChatActivity;

public class ChatConnectionListener implements ChatManagerListener {
	final ChatActivity activity;

	public ChatConnectionListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void chatCreated(Chat session, boolean success) {
		ChatMessageReceiver receiver = new ChatMessageReceiver(this);
		session.addMessageListener(receiver);
	}
}
