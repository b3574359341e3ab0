/*
 * Keeps the indicator images in step with the ViewPager. On each selection every indicator gets
 * the unselected image, then the new position gets the selected one.
 */
package unnamed;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.widget.ImageView;

import java.util.List;

class PageIndicatorListener implements OnPageChangeListener {
	final BannerAutoScroller owner;
	private List<ImageView> indicators;

	public PageIndicatorListener(BannerAutoScroller owner,
			List<ImageView> indicators) {
		this.owner = owner;
		this.indicators = indicators;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < this.indicators.size(); i++) {
			this.indicators.get(i).setImageResource(2130838222);
		}
		// This assumes one indicator per page, as setup builds them. Restarting the timer here
		// pushes the next automatic advance a full period past any page change.
		this.indicators.get(position).setImageResource(2130838223);
		if (owner.autoScroll) {
			owner.startAutoScroll();
		}
	}
}
