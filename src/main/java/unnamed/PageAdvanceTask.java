/*
 * Moves the banner one page forward with animation and wraps the last page back to 0; e.g. with 4
 * pages, page 3 goes to 0.
 */
package unnamed;

class PageAdvanceTask implements Runnable {
	final BannerAutoScroller owner;

	PageAdvanceTask(BannerAutoScroller scroller) {
		owner = scroller;
	}

	public void run() {
		int currentItem = owner.viewPager.getCurrentItem();
		if (currentItem == owner.viewPager.getAdapter().getCount() - 1) {
			currentItem = 0;
		} else {
			currentItem += 1;
		}
		owner.viewPager.setCurrentItem(currentItem, true);
	}
}
