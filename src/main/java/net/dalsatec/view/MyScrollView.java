/*
 * ScrollView that intercepts a touch only when ScrollView itself would and the gesture detector's
 * listener also returns true for the event. scrollAllowed is shared with that listener through the
 * static accessors, and it is reset to true whenever a gesture ends.
 */
package net.dalsatec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

import unnamed.ScrollGestureListener;

/**
 * 只拦截竖直方向滑动的 ScrollView，横向滑动留给里面的控件
 * <p>
 * A gesture that turns out mostly horizontal switches scrolling off until the finger lifts.
 */
public class MyScrollView extends ScrollView {
	private GestureDetector gestureDetector;
	private boolean scrollAllowed = true;

	public MyScrollView(Context context) {
		super(context);
		gestureDetector = new GestureDetector(context, new ScrollGestureListener(this));
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new ScrollGestureListener(this));
	}

	public static boolean isScrollAllowed(MyScrollView view) {
		return view.scrollAllowed;
	}

	public static void setScrollAllowed(MyScrollView view, boolean allowed) {
		view.scrollAllowed = allowed;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Reset on up or cancel, so the next gesture starts out scrollable.
		if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			scrollAllowed = true;
		}
		// The && short-circuits, so the detector is fed only those events that ScrollView itself
		// would intercept.
		return super.onInterceptTouchEvent(ev) && gestureDetector.onTouchEvent(ev);
	}
}
