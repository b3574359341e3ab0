/*
 * Gesture listener that turns scrolling off once a horizontal move dominates; it stays off until
 * the scroll view sets the flag again.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import net.dalsatec.view.MyScrollView;

public class ScrollGestureListener extends
		GestureDetector.SimpleOnGestureListener implements
		GestureDetector.OnGestureListener {
	final MyScrollView scrollView;

	public ScrollGestureListener(MyScrollView myScrollView) {
		scrollView = myScrollView;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// Vertical or equal movement keeps scrolling allowed; the returned flag tells the detector
		// whether the event was handled.
		if (MyScrollView.isScrollAllowed(scrollView))
			if (Math.abs(distanceY) >= Math.abs(distanceX))
				MyScrollView.setScrollAllowed(scrollView, true);
			else
				MyScrollView.setScrollAllowed(scrollView, false);

		return MyScrollView.isScrollAllowed(scrollView);
	}
}
