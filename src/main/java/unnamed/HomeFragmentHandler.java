/*
 * Handles HomeFragment's network replies on its handler. what 1 rebuilds the banners from an
 * advert list and restarts scrolling. what 2 passes a URL through OAuthUrlBuilder and opens it as
 * the lottery page.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import net.dalsatec.R;
import net.dalsatec.entity.DalsaTecAdvert;

class HomeFragmentHandler implements Handler.Callback {
	final HomeFragment homeFragment;

	HomeFragmentHandler(HomeFragment fragment) {
		homeFragment = fragment;
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			List<DalsaTecAdvert> advertList = (List<DalsaTecAdvert>) msg.obj;
			homeFragment.buildBanners(advertList);
			// The old scroller is stopped before it is replaced, so only one keeps advancing the
			// shared pager.
			if (homeFragment.bannerController != null) {
				homeFragment.bannerController.stopAutoScroll();
			}
			homeFragment.bannerController = new BannerAutoScroller(homeFragment.activity);
			
			homeFragment.bannerPager.setOffscreenPageLimit(homeFragment.bannerViews.size());
			
			homeFragment.bannerController.setup(homeFragment.bannerPager, homeFragment.bannerViews, homeFragment.bannerIndicator);
			homeFragment.bannerController.setAutoScroll(true);
			break;
		case 2:
			// Any exception, including a failed cast or an error from OAuthUrlBuilder, is printed
			// and shown as the fail2new toast.
			try {
				String url = (String) msg.obj;
				url = OAuthUrlBuilder.buildOAuthUrl(homeFragment.activity, url);
				IntentUtil.openWebPage(homeFragment.activity, "彩票", url, 3);
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtil.showToast(homeFragment.activity, R.string.fail2new);
			}
			break;
		}
		return false;
	}
}
