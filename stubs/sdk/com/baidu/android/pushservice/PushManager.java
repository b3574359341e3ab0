// Stand-in for com.baidu.android.pushservice.PushManager of the Baidu push SDK (not available here).
// There is no push service here: startWork answers at once, as the service does once it has bound the
// device, with a bind broadcast to the app's PushMessageReceiver (fixed stand-in ids below); stopWork does
// nothing. Messages are sent as the service would: a PushMessageReceiver.ACTION_MESSAGE broadcast.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

public class PushManager {
	/** The ids the stand-in gives the device when it binds. */
	public static final String STAND_IN_USER_ID = "700000000000000001";
	public static final String STAND_IN_CHANNEL_ID = "3900000000000000001";

	public static void startWork(Context context, int loginType, String apiKey) {
		Intent bound = new Intent(PushMessageReceiver.ACTION_RECEIVE);
		bound.setPackage(context.getPackageName());
		bound.putExtra(PushMessageReceiver.EXTRA_METHOD, PushMessageReceiver.METHOD_BIND);
		bound.putExtra(PushMessageReceiver.EXTRA_ERROR_CODE, 0);
		bound.putExtra(PushMessageReceiver.EXTRA_APP_ID, apiKey);
		bound.putExtra(PushMessageReceiver.EXTRA_USER_ID, STAND_IN_USER_ID);
		bound.putExtra(PushMessageReceiver.EXTRA_CHANNEL_ID, STAND_IN_CHANNEL_ID);
		bound.putExtra(PushMessageReceiver.EXTRA_REQUEST_ID, "0");
		context.sendBroadcast(bound);
	}

	public static void stopWork(Context context) {
	}
}
