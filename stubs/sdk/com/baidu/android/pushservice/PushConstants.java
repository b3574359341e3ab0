// Stand-in for com.baidu.android.pushservice.PushConstants of the Baidu push SDK (not available here):
// the one constant the app passes to PushManager.startWork.
package com.baidu.android.pushservice;

public class PushConstants {
	/** Log in to the push service with the app's API key. */
	public static final int LOGIN_TYPE_API_KEY = 0;
}
