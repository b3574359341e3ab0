package unnamed;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import java.util.List;

/**
 * Same list-backed paging as FragmentListPagerAdapter. The caller's list is kept by reference, so
 * later changes to it show here.
 */
public class FragmentListStatePagerAdapter extends z {
	private List<Fragment> fragments;

	public FragmentListStatePagerAdapter(r fm,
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

	@Override
	public Object a(ViewGroup container, int position) {
		return super.a(container, position);
	}
}
