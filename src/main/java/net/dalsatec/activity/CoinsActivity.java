/*
 * Full-screen coin animation that plays sound effect 1 if "soundSwitch" (default true) is on,
 * posts CoinsFinishTask after 500 ms, and ignores the back key.
 */
package net.dalsatec.activity;

import android.os.Bundle;
import android.os.Handler;

import net.dalsatec.R;

import unnamed.CoinsFinishTask;
import unnamed.PreferenceStore;
import unnamed.SoundEffectActivity;

public class CoinsActivity extends SoundEffectActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_turntable_animation_layout);
		// soundEffectOne is null-checked because the sound may not be loaded.
		if (PreferenceStore.getInstance(this).getBoolean("soundSwitch", true) && soundEffectOne != null) {
			soundEffectOne.play(1, 1, 1, 0, 0, 1.0f);
		}
		// 延迟0.5S执行
		new Handler().postDelayed(new CoinsFinishTask(this), 500);
	}

	@Override
	public void onBackPressed() {
		// 禁用返回键
	}
}
