/*
 * A timer task that asks its BannerAutoScroller to advance the banner on each tick.
 */
package unnamed;

import java.util.TimerTask;

class AutoScrollTask extends TimerTask {
	final BannerAutoScroller owner;

	AutoScrollTask(BannerAutoScroller scroller) {
		super();
		owner = scroller;
	}

	@Override
	public void run() {
		owner.advancePage(this);
	}
}
