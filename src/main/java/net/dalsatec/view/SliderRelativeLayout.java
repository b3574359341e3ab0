package net.dalsatec.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import net.dalsatec.R;
import net.dalsatec.activity.LockActivity;

/**
 * 锁屏滑块
 * <p>
 * The handle (the child with id next) follows the finger sideways. Released more than a third of
 * the width away, it records the side reached in slideTarget (1 left, 2 right): the side named by
 * slideDirection (the unlock direction LockActivity shows) sends LockActivity.lockTypeOne (plain
 * unlock), the other side LockActivity.lockTypeTwo (the advert). A shorter slide puts the handle back.
 */
public class SliderRelativeLayout extends RelativeLayout {
	/**
	 * 解锁的方向：1 左，2 右（另一边是广告）
	 */
	public static int slideDirection = 1;
	/**
	 * 最后一次滑到的方向：1 左，2 右
	 */
	public static int slideTarget = 0;

	private Handler mainHandler;
	private float downX;

	public SliderRelativeLayout(Context context) {
		super(context);
	}

	public SliderRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMainHandler(Handler handler) {
		mainHandler = handler;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		View handle = findViewById(R.id.next);
		float dx = event.getX() - downX;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			return true;
		case MotionEvent.ACTION_MOVE:
			if (handle != null) {
				handle.setTranslationX(dx);
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (handle != null) {
				handle.setTranslationX(0);
			}
			if (Math.abs(dx) > getWidth() / 3) {
				slideTarget = dx < 0 ? 1 : 2;
				mainHandler.sendEmptyMessage(slideTarget == slideDirection
						? LockActivity.lockTypeOne : LockActivity.lockTypeTwo);
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			if (handle != null) {
				handle.setTranslationX(0);
			}
			return true;
		}
		return super.onTouchEvent(event);
	}
}
