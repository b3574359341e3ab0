package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.List;

/**
 * Same list-backed paging as FragmentListPagerAdapter. The caller's list is kept by reference, so
 * later changes to it show here.
 */
public class FragmentListStatePagerAdapter extends FragmentStatePagerAdapter {
	private List<Fragment> fragments;
	private Fragment currentPrimary;

	public FragmentListStatePagerAdapter(FragmentManager fm,
			List<Fragment> fragmentList) {
		super(fm);
		this.fragments = fragmentList;
	}

	@Override
	public Fragment getItem(int position) {
		return this.fragments.get(position);
	}

	@Override
	public int getCount() {
		return this.fragments.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return super.instantiateItem(container, position);
	}

	/**
	 * support-v4 r7 passes only the menu visibility to the current page; the lazy fragments load on
	 * the user-visible hint, so it is passed here as the app's support library did.
	 */
	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		Fragment fragment = (Fragment) object;
		if (fragment != currentPrimary) {
			if (currentPrimary != null) {
				currentPrimary.setUserVisibleHint(false);
			}
			if (fragment != null) {
				fragment.setUserVisibleHint(true);
			}
			currentPrimary = fragment;
		}
		super.setPrimaryItem(container, position, object);
	}
}
