/*
 * Runs the shake screen: the ShakeDetector set up in initViews calls onShake, which plays a
 * split-layer animation, stops listening for shakes, vibrates and plays a sound. When the left
 * layer's animation set ends, both layers are hidden and a ContinuousSignTask is started with this
 * activity's ShakeHandler, so the task starts only after the animation. Tapping either half runs
 * the same animation, vibration and sound without the sensor. Static helpers let outside code
 * reach one instance's result text, back-to-main button and random result image.
 */
package net.dalsatec.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Random;

import unnamed.ContinuousSignTask;
import unnamed.ShakeDetector;
import unnamed.ShakeHandler;
import unnamed.ShakeListener;
import unnamed.SoundEffectActivity;

/**
 * app 摇一摇 页面
 */
public class ShakeActivity extends Activity implements ShakeListener,View.OnClickListener,
Animation.AnimationListener{

	private Button backButton;
	private RelativeLayout leftLayer;
	private RelativeLayout rightLayer;
	private ImageView leftShakeImage;
	private ImageView rightShakeImage;
	private ImageView resultImage;
	private TextView resultText;
	private Button goMainButton;
	/**
	 * Created in initViews; unregistered after the first shake and again in onDestroy.
	 */
	private ShakeDetector shakeSensor = null;
	private Vibrator vibrator;
	/**
	 * Passed to the ContinuousSignTask started in onAnimationEnd.
	 */
	private Handler handler = new ShakeHandler(this);

	public static TextView getResultText(ShakeActivity activity) {
		return activity.resultText;
	}

	public static Button getGoMainButton(ShakeActivity activity) {
		return activity.goMainButton;
	}

	/**
	 * Sets one of three result images at random on the given activity.
	 */
	public static void showRandomResultImage(ShakeActivity activity) {
		activity.pickRandomResultImage();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shake);
		initViews();
	}

	private void initViews() {

		backButton = (Button) findViewById(R.id.back); // 返回
		vibrator = (Vibrator) getApplication().getSystemService(
				VIBRATOR_SERVICE); // 振动器
		leftLayer = (RelativeLayout) findViewById(R.id.img_left_bg); // 手机左边显示图层
		rightLayer = (RelativeLayout) findViewById(R.id.img_right_bg); // 手机右边显示图层
		leftShakeImage = (ImageView) findViewById(R.id.img_left_result); // 模拟摇晃的开关
		rightShakeImage = (ImageView) findViewById(R.id.img_right_result); // 模拟摇晃的开关
		resultImage = (ImageView) findViewById(R.id.shake_result_img); // 摇一摇后显示的结果图片
		resultText = (TextView) findViewById(R.id.shake_result_text); // 摇一摇后显示的结果文字
		goMainButton = (Button) findViewById(R.id.shake_goback_btn); // 点击后返回主页面

		backButton.setOnClickListener(this);
		shakeSensor = new ShakeDetector(this);
		shakeSensor.setListener(this);
		leftShakeImage.setOnClickListener(this);
		rightShakeImage.setOnClickListener(this);
		goMainButton.setOnClickListener(this);
	}

	/**
	 * 摇一摇动画效果 向上翻半下隐藏,向下翻半上隐藏
	 */
	public void playShakeAnimation() {
		// The result image is made visible at the start, while both layers animate.
		resultImage.setVisibility(View.VISIBLE);

		// Left layer: first translation moves up by half its own height over 1000 ms, the second,
		// delayed 1000 ms, moves down by half; AnimationSet(true) makes both share one
		// interpolator.
		AnimationSet leftAnimationSet = new AnimationSet(true);
		TranslateAnimation upAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
				-0.5f);
		upAnimation.setDuration(1000);

		TranslateAnimation downAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
				0.5f);
		downAnimation.setDuration(1000);
		downAnimation.setStartOffset(1000); // 动画拖延时间

		leftAnimationSet.addAnimation(upAnimation);
		leftAnimationSet.addAnimation(downAnimation);
		// Only the left set gets the listener; both sets last 2000 ms and start together, so
		// onAnimationEnd runs once per play.
		leftAnimationSet.setAnimationListener(this);
		leftLayer.startAnimation(leftAnimationSet);

		/* 右图层动画 */
		AnimationSet rightAnimationSet = new AnimationSet(true);
		TranslateAnimation upAnimationRight = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
				0.5f);
		upAnimationRight.setDuration(1000); // 数字代表播放时间

		TranslateAnimation downAnimationRight = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
				-0.5f);
		downAnimationRight.setDuration(1000);
		downAnimationRight.setStartOffset(1000); // 动画拖延时间

		rightAnimationSet.addAnimation(upAnimationRight);
		rightAnimationSet.addAnimation(downAnimationRight);
		rightLayer.startAnimation(rightAnimationSet);
	}

	/**
	 * 手机振动
	 */
	public void vibrate() {
		// Values are milliseconds: wait 500, vibrate 200, pause 500, vibrate 200; repeat index -1
		// plays the pattern once.
		long[] pattern = { 500, 200, 500, 200 };
		vibrator.vibrate(pattern, -1);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check covers a destroy before initViews ran; unregister may run a second time
		// here if a shake already called it.
		if (shakeSensor != null) {
			shakeSensor.unregister();
		}
	}
	@Override
	public void onShake() {
		playShakeAnimation(); // 播放相关动画效果
		// Unregistering right after the animation starts means the sensor handles only the first
		// shake on this screen.
		shakeSensor.unregister();
		vibrate();
		// Needs SoundEffectActivity.soundEffectTwo to be set before a shake arrives.
		SoundEffectActivity.soundEffectTwo.play(1, 1, 1, 0, 0, 1); // 当摇晃手机时，播放音效
	}

	@Override
	public void onAnimationEnd(Animation animation) {

		// Hiding both layers leaves the result image showing.
		rightLayer.setVisibility(View.GONE);
		leftLayer.setVisibility(View.GONE);
		
		// The task starts only here, so each replay from a tap on a half also starts another task
		// when its animation ends.
		new ContinuousSignTask(this, handler).execute();
	}
	
	private void pickRandomResultImage() {
		Random rd = new Random();
		// nextInt(3) gives 0, 1 or 2, each choosing one of the three images with equal chance.
		int t = rd.nextInt(3);

		if (t == 0) {
			resultImage.setImageResource(R.drawable.draw_gold);
		} else if (t == 1) {
			resultImage.setImageResource(R.drawable.chat_finished_image);
		}else{
			resultImage.setImageResource(R.drawable.getlfquota10);
		}	
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}
	@Override
	public void onAnimationStart(Animation animation) {}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish(); // 返回上一个画面
			break;
		case R.id.img_left_result:
		case R.id.img_right_result: // 点击左右两边开关可触发摇一摇效果
			vibrate();
			playShakeAnimation();
			SoundEffectActivity.soundEffectTwo.play(1, 1, 1, 0, 0, 1);; // 播放音效
			break;
		case R.id.shake_goback_btn: // 点击“返回”按钮后，返回主页面
			// Switches the main pager to item 2 before bringing MainActivity forward, then closes
			// this page; this depends on MainActivity.instance being set.
			MainActivity.instance.viewPager.setCurrentItem(2);
			//重新调用mainActivity
			Intent intent = new Intent();
			intent.setClass(this, MainActivity.class);
			startActivity(intent);
			finish(); //关闭本页面
			break;
		}
	}

}
