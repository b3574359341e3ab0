/*
 * Keeps a call-state listener registered for the service's lifetime: onCreate attaches
 * IncomingCallAdManager to the TelephonyManager, and onDestroy detaches it with LISTEN_NONE.
 */
package net.dalsatec.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import unnamed.IncomingCallAdManager;

/**
 * 来电广告服务（action net.dalsatec.advertservice，由 MainServiceStarter 启动）：
 * 监听通话状态，响铃、去电和挂断时由 IncomingCallAdManager 显示广告
 */
public class AdvertService extends Service {

	private TelephonyManager telephonyManager = null;
	private PhoneStateListener callListener = null;

	@Override
	public IBinder onBind(Intent intent) {
		// The service cannot be bound; it only runs when started.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		callListener = new IncomingCallAdManager(this);
		telephonyManager.listen(callListener, PhoneStateListener.LISTEN_CALL_STATE);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service after it is killed, and onCreate
		// then registers the listener again.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// 注销通话状态监听
		telephonyManager.listen(callListener, PhoneStateListener.LISTEN_NONE);
	}
}
