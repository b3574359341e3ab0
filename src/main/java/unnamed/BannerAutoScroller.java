/*
 * Turns a ViewPager into a looping banner with a row of indicator images. setup installs the
 * adapter, the indicators and a page listener. startAutoScroll then runs a Timer whose task posts
 * a page advance onto the UI thread of the Activity given as context. setup must run before
 * scrolling starts, because the advance reads viewPager. Each page change restarts the timer when
 * autoScroll is on, so a manual swipe also resets the delay.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BannerAutoScroller {
	private Timer timer = null;
	boolean autoScroll = false;
	ViewPager viewPager;
	private Context context;

	public BannerAutoScroller(Context context) {
		this.context = context;
	}

	public void setAutoScroll(boolean autoScroll) {
		this.autoScroll = autoScroll;
		if (autoScroll) {
			startAutoScroll();
		}
	}

	public void startAutoScroll() {
		this.startAutoScroll(5000);
	}

	/**
	 * Clears any old indicators and adds one image per page: the first gets the selected image,
	 * the rest get the other one. It returns them in page order.
	 */
	private List<ImageView> createIndicators(LinearLayout layout, int size) {
		ImageView imageView;
		if (layout.getChildCount() != 0) {
			layout.removeAllViews();
		}
		List<ImageView> indicators = new ArrayList<ImageView>();
		LayoutParams layParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		layParams.leftMargin = 5;
		layParams.rightMargin = 5;
		for (int i = 0; i < size; i++) {
			imageView = new ImageView(context);
			if (i == 0) {
				imageView.setImageResource(2130838223);
			} else {
				imageView.setImageResource(2130838222);
			}
			indicators.add(imageView);
			layout.addView(imageView, layParams);
		}
		return indicators;
	}

	public void setup(ViewPager viewPager, List<View> views,
			LinearLayout layout) {
		this.viewPager = viewPager;
		List<ImageView> indicators = this.createIndicators(layout,
				views.size());
		viewPager.setAdapter(new ViewPagerAdapter(this.context, views));
		viewPager.setPageMargin(10);
		viewPager.setOnPageChangeListener(new PageIndicatorListener(this,
				indicators));
	}

	/**
	 * Any running timer is cancelled first so only one schedule is active; both the first tick and
	 * each repeat come after period ms, e.g. 5000.
	 */
	public void startAutoScroll(long period) {
		stopAutoScroll();
		timer = new Timer();
		timer.schedule(new AutoScrollTask(this), period, period);
	}

	public void stopAutoScroll() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * Timer threads can't touch views, so the page change is posted to the Activity's UI thread.
	 */
	protected void advancePage(TimerTask timerTask) {
		((Activity) context).runOnUiThread(new PageAdvanceTask(this));
	}
}
