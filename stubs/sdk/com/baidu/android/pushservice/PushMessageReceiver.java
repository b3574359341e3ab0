// Stand-in for com.baidu.android.pushservice.PushMessageReceiver of the Baidu push SDK (not available
// here). The push service talks to the app's receiver by broadcasts: ACTION_RECEIVE with EXTRA_METHOD
// "method_bind" answers PushManager.startWork (-> onBind), ACTION_MESSAGE carries a pass-through message
// (-> onMessage). The app declares its subclass in the manifest for both actions. Only the callbacks the
// app implements are here.
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
	public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
	public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
	public static final String EXTRA_METHOD = "method";
	public static final String METHOD_BIND = "method_bind";
	public static final String EXTRA_ERROR_CODE = "error_msg";
	public static final String EXTRA_APP_ID = "app_id";
	public static final String EXTRA_USER_ID = "user_id";
	public static final String EXTRA_CHANNEL_ID = "channel_id";
	public static final String EXTRA_REQUEST_ID = "request_id";
	public static final String EXTRA_PUSH_MESSAGE_STRING = "message_string";
	public static final String EXTRA_CUSTOM_CONTENT = "extra_extra_custom_content";

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (ACTION_RECEIVE.equals(intent.getAction()) && METHOD_BIND.equals(intent.getStringExtra(EXTRA_METHOD))) {
			onBind(context, intent.getIntExtra(EXTRA_ERROR_CODE, 0), intent.getStringExtra(EXTRA_APP_ID),
					intent.getStringExtra(EXTRA_USER_ID), intent.getStringExtra(EXTRA_CHANNEL_ID),
					intent.getStringExtra(EXTRA_REQUEST_ID));
		} else if (ACTION_MESSAGE.equals(intent.getAction())) {
			onMessage(context, intent.getStringExtra(EXTRA_PUSH_MESSAGE_STRING),
					intent.getStringExtra(EXTRA_CUSTOM_CONTENT));
		}
	}

	/** The answer to startWork: errorCode 0 means bound, with this device's userId and channelId. */
	public abstract void onBind(Context context, int errorCode, String appid, String userId, String channelId,
			String requestId);

	/** A pass-through message sent to this device. */
	public abstract void onMessage(Context context, String message, String customContentString);
}
