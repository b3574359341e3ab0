package net.dalsatec.receiver;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import net.dalsatec.activity.LockActivity;

import unnamed.ScreenOffReceiver;

public class LockService extends Service {
	public static boolean running = false;
	 
	private Intent lockIntent = null;
	private KeyguardManager km = null; 
	private KeyguardManager.KeyguardLock kl = null;
	
	//屏幕关闭的广播通知
	private BroadcastReceiver screenOffReceiver = new ScreenOffReceiver(this);
	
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
		 
		 registerReceiver(screenOffReceiver, filter);
		
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	/**
	 * @return the km
	 */
	public static KeyguardManager getKm(LockService service) {
		return service.km;
	}
	/**
	 * @param km the km to set
	 */
	public static void setKm(LockService service, KeyguardManager km) {
		service.km = km;
	}
	/**
	 * @return the kl
	 */
	public static KeyguardManager.KeyguardLock getKl(LockService service) {
		return service.kl;
	}
	/**
	 * @param kl the kl to set
	 */
	public static void setKl(LockService service, KeyguardManager.KeyguardLock kl) {
		service.kl = kl;
	}
	@Override
	public void onDestroy(){
		super.onDestroy();
		/*
		 * 注销锁屏事件注册广播
		 */
		unregisterReceiver(screenOffReceiver);		
		startService(new Intent(this, LockService.class));
	}
	/**
	 * @return the lockIntent
	 */
	public static Intent getLockIntent(LockService service) {
		return service.lockIntent;
	}
}
