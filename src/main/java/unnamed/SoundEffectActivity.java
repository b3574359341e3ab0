package unnamed;

import android.media.SoundPool;
import android.os.Bundle;

import com.baidu.android.pushservice.PushManager;

/**
 * Base activity that holds the sound pools as statics, so every screen plays the same pools.
 */
public class SoundEffectActivity extends BaseActivity {
	public static SoundPool soundEffectOne;
	public static SoundPool soundEffectTwo;
	public static SoundPool soundEffectThree;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The first screen creates the three pools and loads one sound into each; every later
		// screen plays the same pools. Each pool plays one stream at a time.
		if (soundEffectOne == null) {
			soundEffectOne = new SoundPool(1, 1, 5);
			soundEffectOne.load(this, 2131034115, 1);
			soundEffectTwo = new SoundPool(1, 1, 5);
			soundEffectTwo.load(this, 2131034117, 1);
			soundEffectThree = new SoundPool(1, 1, 5);
			soundEffectThree.load(this, 2131034116, 1);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 停止消息处理
		PushManager.stopWork(this);
	}

	/**
	 * Starts the advert and random-lock downloads, stores updateTime and resets bannerUpdateTime
	 * to 0.
	 */
	protected void saveUpdateTimes(long updateTime) {
		AdvertTask task = new AdvertTask(this, null);
		String[] params = { "http://www.appserver.example/advertisingAction/getAllAdvertising.do" };
		task.execute(params);
		RandomLockTask randomLockTask = new RandomLockTask(this, null);
		randomLockTask.execute(new Void[0]);
		PreferenceStore.getInstance(this).putLong("updateTime", updateTime);
		PreferenceStore.getInstance(this).putLong("bannerUpdateTime", 0L);
	}
}
