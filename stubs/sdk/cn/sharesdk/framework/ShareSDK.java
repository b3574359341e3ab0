// Stand-in for cn.sharesdk.framework.ShareSDK (ShareSDK, not available here).
// There are no platform SDKs to set up, so initSDK does nothing.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	public static void initSDK(Context context) {
	}
}
