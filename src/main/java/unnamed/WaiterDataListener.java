package unnamed;

import net.dalsatec.activity.WaiterListActivity;

class WaiterDataListener implements ChatMessageListener {
	final WaiterConnectListener outer;
    WaiterDataListener(WaiterConnectListener outer) {
            this.outer = outer;
    }
    
    @Override
    public void onMessage(ChatSession session, ChatMessage2 message) {
            WaiterListActivity.getHandler(outer.activity).sendMessage(WaiterListActivity.getHandler(outer.activity).obtainMessage(3, message));
    }
}
