/*
 * Drives the waiter list screen, and every message first dismisses the loading dialog. Code 1
 * reports a successful login and schedules code 4 after 500 ms; code 2 reports a failed login.
 * Code 3 passes an incoming chat message to the list adapter, and code 4 loads the adapter and
 * starts listening.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import net.dalsatec.activity.WaiterListActivity;

public class WaiterListHandler extends Handler{
	final WaiterListActivity activity;
    public WaiterListHandler(WaiterListActivity activity) {
            this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
            WaiterListActivity.getLoadingDialog(activity).dismissIfShowing();
            
            switch (msg.what) {
            case 1: // 连接成功
                    ToastUtil.showToast(activity, "成功登录3G客服");
                    //过了几百毫秒加载数据
                    WaiterListActivity.getHandler(activity).sendEmptyMessageDelayed(4, 500l);
                    break;
            case 2: // 连接失败
                    ToastUtil.showToast(activity, "3G客服登录失败，请重试！");
                    break;
            case 3:
            		org.jivesoftware.smack.packet.Message m = (org.jivesoftware.smack.packet.Message) msg.obj;
                    // Messages are dropped while a current entry is set; the list adapter gets
                    // only the messages that arrive when none is.
                    if (WaiterListActivity.getCurrentEntry(activity) != null)
                            return;
                    
            		WaiterListActivity.getAdapter(activity).dispatchMessage(m);
                    break;
            case 4:
                    // Listening starts only if loading succeeded; any exception from either step
                    // is shown as a retry toast.
                    try {
                            WaiterListActivity.loadAdapter(activity);
                            WaiterListActivity.startListening(activity);
                    } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(activity, "加载客服列表失败，请重试！");
                    }
                    break;
            default:
                    break;
            }
    }
}
