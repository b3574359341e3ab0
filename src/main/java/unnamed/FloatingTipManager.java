/*
 * A process-wide singleton that adds views as floating overlay windows and removes them later on
 * the main looper. show closes the view after a fixed delay, while showCountdown updates a seconds
 * label once a second and closes the view at zero. remove first checks that the view is still
 * attached, so a timer that fires after a manual close does nothing.
 */
package unnamed;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * 悬浮窗：在来电界面之上显示广告窗口（WindowManager 浮层）
 */
public class FloatingTipManager {
	private static FloatingTipManager instance;

	private WindowManager windowManager;
	private Handler handler = new Handler(Looper.getMainLooper());

	private FloatingTipManager(Context context) {
		// Uses the application context, so the singleton does not keep the first caller's activity
		// alive.
		windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
	}

	public static synchronized FloatingTipManager getInstance(Context context) {
		if (instance == null) {
			instance = new FloatingTipManager(context);
		}
		return instance;
	}

	/**
	 * 显示浮窗，time 毫秒后自动关闭
	 */
	public void show(final View view, long time) {
		windowManager.addView(view, createParams());
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				remove(view);
			}
		}, time);
	}

	/**
	 * 显示浮窗，在 timerView 上倒数 seconds 秒，到 0 时关闭
	 */
	public void showCountdown(final View view, final TextView timerView, final int seconds) {
		windowManager.addView(view, createParams());
		timerView.setText(seconds + "秒");
		handler.postDelayed(new Runnable() {
			// Example: with seconds 3, the label reads "3秒" at once, "2秒" after 1 s and "1秒" after
			// 2 s, and the view closes after 3 s.
			int left = seconds;

			@Override
			public void run() {
				// 已被点击关闭
				if (view.getParent() == null) {
					return;
				}
				left--;
				if (left > 0) {
					timerView.setText(left + "秒");
					handler.postDelayed(this, 1000);
				} else {
					remove(view);
				}
			}
		}, 1000);
	}

	/**
	 * 关闭浮窗（已关闭的不再处理）
	 */
	public void remove(View view) {
		if (view.getParent() != null) {
			windowManager.removeView(view);
		}
	}

	private WindowManager.LayoutParams createParams() {
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		// TYPE_PHONE draws above other apps and needs the overlay permission; FLAG_NOT_FOCUSABLE
		// passes key input to the window underneath.
		params.type = WindowManager.LayoutParams.TYPE_PHONE;
		params.format = PixelFormat.TRANSLUCENT;
		params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		params.gravity = Gravity.CENTER;
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		return params;
	}
}
