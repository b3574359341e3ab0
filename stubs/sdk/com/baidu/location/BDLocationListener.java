// Stand-in for com.baidu.location.BDLocationListener of the Baidu location SDK (not available here).
// Only onReceiveLocation: the app's implementers define nothing else.
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
