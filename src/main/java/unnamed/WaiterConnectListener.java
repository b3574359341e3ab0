package unnamed;

import net.dalsatec.activity.WaiterListActivity;

public class WaiterConnectListener implements ChatConnectionCallback {
	final WaiterListActivity activity;
    public WaiterConnectListener(WaiterListActivity activity) {
            this.activity = activity;
    }
    
    @Override
    public void onConnectionChanged(ChatSession session, boolean isConnected) {
            session.setMessageListener(new WaiterDataListener(this));
    }
}
