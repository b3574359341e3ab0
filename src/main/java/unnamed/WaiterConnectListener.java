/*
 * Listens for new Smack chats and adds a WaiterDataListener to each one, so incoming messages in
 * every chat reach the waiter list screen's handler.
 */
package unnamed;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManagerListener;

import net.dalsatec.activity.WaiterListActivity;

public class WaiterConnectListener implements ChatManagerListener {
	final WaiterListActivity activity;
    public WaiterConnectListener(WaiterListActivity activity) {
            this.activity = activity;
    }
    
    @Override
    public void chatCreated(Chat session, boolean isConnected) {
            session.addMessageListener(new WaiterDataListener(this));
    }
}
