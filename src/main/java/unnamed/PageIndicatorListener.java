package unnamed;

import android.widget.ImageView;

import java.util.List;

class PageIndicatorListener implements dt {
	final BannerAutoScroller owner;
	private List<ImageView> indicators;

	public PageIndicatorListener(BannerAutoScroller owner,
			List<ImageView> indicators) {
		this.owner = owner;
		this.indicators = indicators;
	}

	@Override
	public void b(int state) {
	}

	@Override
	public void a(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void a(int position) {
		for (int i = 0; i < this.indicators.size(); i++) {
			this.indicators.get(i).setImageResource(2130838222);
		}
		this.indicators.get(position).setImageResource(2130838223);
		if (owner.autoScroll) {
			owner.startAutoScroll();
		}
	}
}
