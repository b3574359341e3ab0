/*
 * Forwards every incoming chat message to the waiter list screen's handler as code 3, with the
 * packet as obj. WaiterListHandler then processes it on that handler's thread.
 */
package unnamed;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.packet.Message;

import net.dalsatec.activity.WaiterListActivity;

class WaiterDataListener implements MessageListener {
	final WaiterConnectListener outer;
    WaiterDataListener(WaiterConnectListener outer) {
            this.outer = outer;
    }
    
    @Override
    public void processMessage(Chat session, Message message) {
            WaiterListActivity.getHandler(outer.activity).sendMessage(WaiterListActivity.getHandler(outer.activity).obtainMessage(3, message));
    }
}
