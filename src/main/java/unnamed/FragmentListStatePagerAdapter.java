/*
 * Serves fragments from a caller-supplied list by position through the FragmentStatePagerAdapter
 * base class. The list is kept as given, so the count and items follow any later edits the caller
 * makes to it.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import java.util.List;

public class FragmentListStatePagerAdapter extends FragmentStatePagerAdapter {
	private List<Fragment> fragments;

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

	/**
	 * Adds no behaviour and passes the call straight to the base class.
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return super.instantiateItem(container, position);
	}
}
