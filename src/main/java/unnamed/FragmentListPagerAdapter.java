package unnamed;

import android.support.v4.app.Fragment;

import java.util.List;

/**
 * Pages fragments straight from the caller's list, which is kept by reference, not copied.
 */
public class FragmentListPagerAdapter extends x{
	private List<Fragment> fragments;

	public FragmentListPagerAdapter(r fm,
			List<Fragment> fragmentList) {
		super(fm);
		this.fragments = fragmentList;
	}

	@Override
	public Fragment a(int position) {
		return this.fragments.get(position);
	}

	@Override
	public int b() {
		return this.fragments.size();
	}
}
