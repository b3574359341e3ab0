/*
 * Animates a fling by passing a growing offset, 10 px per 5 ms step, to the picker until five unit
 * heights are reached, then finishes the move and reports the fling done.
 */
package unnamed;

import net.dalsatec.view.ScrollerNumberPicker;

public class ScrollFlingRunnable implements Runnable {
	final ScrollerNumberPicker picker;
	private final int direction;

	public ScrollFlingRunnable(ScrollerNumberPicker scrollerNumberPicker,
			int flingDirection) {
		picker = scrollerNumberPicker;
		direction = flingDirection;
	}

	@Override
	public void run() {
		int total = 0;
		while (total < ScrollerNumberPicker.getUnitHeight(picker) * 5) {
			try {
				Thread.sleep(5L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			int offset = direction > 0 ? total : -1 * total;
			ScrollerNumberPicker.moveItems(picker, offset);
			total += 10;
		}
		// With unit height 50 the last move is 240 and the loop exits at 250, so 240 goes to
		// finishMove.
		int newOffset = direction > 0 ? total - 10 : -1 * total + 10;
		ScrollerNumberPicker.finishMove(picker, newOffset);
		ScrollerNumberPicker.onFlingFinished(picker);

	}
}
