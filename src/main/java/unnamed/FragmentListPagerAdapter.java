/*
 * Serves fragments from a caller-supplied list to a ViewPager by position, through the support
 * library's FragmentPagerAdapter. The list is stored as given, so later edits to it change what
 * the pager reads.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentListPagerAdapter extends FragmentPagerAdapter{
	private List<Fragment> fragments;

	public FragmentListPagerAdapter(FragmentManager fm,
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
}
