// Stand-in for com.baidu.android.pushservice.PushManager of the Baidu push SDK (not available here).
// The app only stops the push service; there is no push service here, so it does nothing.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {
	public static void stopWork(Context context) {
	}
}
