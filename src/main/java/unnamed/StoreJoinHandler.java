/*
 * Closes the store-join screen when message 1 arrives; every other message code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import net.dalsatec.activity.StoreJoinActivity;

/**
 * 加盟连锁店
 */
public class StoreJoinHandler extends Handler{

	final StoreJoinActivity activity;
	
	public StoreJoinHandler(StoreJoinActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.finish();
			break;
		}
	}
}
