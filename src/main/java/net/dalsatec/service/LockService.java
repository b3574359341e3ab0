/*
 * Keeps a screen-off broadcast receiver registered while the service runs, and prepares an intent
 * that starts LockActivity in a new task. LockReceiver gets the service and reaches the intent and
 * keyguard fields through the static accessors. onStartCommand returns START_STICKY, so the system
 * recreates the service after killing it. onDestroy unregisters the receiver and starts the
 * service again.
 */
package net.dalsatec.service;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import net.dalsatec.activity.LockActivity;

import unnamed.LockReceiver;

public class LockService extends Service {
	public static boolean running = false;
	 
	private Intent lockIntent = null;
	/**
	 * Both keyguard fields stay null until the setters below store values.
	 */
	private KeyguardManager km = null; 
	private KeyguardManager.KeyguardLock kl = null;
	
	//屏幕关闭的广播通知
	private BroadcastReceiver screenOffReceiver = new LockReceiver(this);
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	@Override
	public void onCreate(){
		super.onCreate();
		
		 lockIntent = new Intent(this,LockActivity.class);
		 
		 lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//这里不能少,否则不能启动其他的Activity
		 
		 IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		 
		 // Registered here and unregistered in onDestroy, so each receiver instance is registered
		 // once per service lifetime.
		 registerReceiver(screenOffReceiver, filter);
		
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	/**
	 * @return the km
	 */
	public static KeyguardManager getKeyguardManager(LockService service) {
		return service.km;
	}
	/**
	 * @param km the km to set
	 */
	public static void setKeyguardManager(LockService service, KeyguardManager km) {
		service.km = km;
	}
	/**
	 * @return the kl
	 */
	public static KeyguardManager.KeyguardLock getKeyguardLock(LockService service) {
		return service.kl;
	}
	/**
	 * @param kl the kl to set
	 */
	public static void setKeyguardLock(LockService service, KeyguardManager.KeyguardLock kl) {
		service.kl = kl;
	}
	@Override
	public void onDestroy(){
		super.onDestroy();
		/*
		 * 注销锁屏事件注册广播
		 */
		unregisterReceiver(screenOffReceiver);		
		// Runs after the receiver is unregistered, so the new instance registers its own receiver
		// in its onCreate.
		startService(new Intent(this, LockService.class));
	}
	/**
	 * @return the lockIntent
	 */
	public static Intent getLockActivityIntent(LockService service) {
		return service.lockIntent;
	}
}
