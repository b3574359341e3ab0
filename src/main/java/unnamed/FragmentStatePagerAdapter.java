/*
 * Pager adapter that holds fragments only for the pages in use and saves each destroyed page's
 * state so the page can later be rebuilt from it. Two position-indexed lists, padded with nulls,
 * hold the live fragments and the saved states. Adds and removes go into one shared transaction
 * that finishUpdate commits. saveState and restoreState carry both lists across recreation.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class FragmentStatePagerAdapter extends PagerAdapter {
	private final FragmentManager fragmentManager;
	private FragmentTransaction currentTransaction = null;
	/**
	 * Saved state per position; null where a page was never destroyed.
	 */
	private ArrayList<Fragment.SavedState> savedStates = new ArrayList();
	/**
	 * Live fragment per position; null for pages that are not currently added.
	 */
	private ArrayList<Fragment> fragments = new ArrayList();
	private Fragment currentPrimary = null;

	public FragmentStatePagerAdapter(FragmentManager fragmentManager) {
		this.fragmentManager = fragmentManager;
	}

	public abstract Fragment getItem(int position);

	@Override
	public void startUpdate(ViewGroup container) {
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A fragment still held for this position is returned as is, with no transaction.
		if (fragments.size() > position) {
			Fragment fragment = (Fragment) fragments.get(position);
			if (fragment != null) {
				return fragment;
			}
		}

		// One pending transaction is opened lazily and shared by all calls until finishUpdate
		// clears it.
		if (currentTransaction == null) {
			currentTransaction = fragmentManager.beginTransaction();
		}

		Fragment fragment = getItem(position);
		// A state saved when this position was last destroyed is applied before the fragment is
		// added, so the fragment starts from that state.
		if (savedStates.size() > position) {
			Fragment.SavedState fss = (Fragment.SavedState) savedStates
					.get(position);
			if (fss != null) {
				fragment.setInitialSavedState(fss);
			}
		}
		while (fragments.size() <= position) {
			fragments.add(null);
		}
		// New pages start with the menu and user-visible hint off; setPrimaryItem turns both on
		// for the current page only.
		fragment.setMenuVisibility(false);
		fragment.setUserVisibleHint(false);
		fragments.set(position, fragment);
		currentTransaction.add(container.getId(), fragment);

		return fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		Fragment fragment = (Fragment) object;
		if (currentTransaction == null) {
			currentTransaction = fragmentManager.beginTransaction();
		}
		// Padding keeps set(position) in range. For example, position 4 with 2 saved states adds 3
		// nulls.
		while (savedStates.size() <= position) {
			savedStates.add(null);
		}
		savedStates
				.set(position, fragmentManager.saveFragmentInstanceState(fragment));
		fragments.set(position, null);
		currentTransaction.remove(fragment);
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		Fragment fragment = (Fragment) object;
		if (fragment != currentPrimary) {
			if (currentPrimary != null) {
				currentPrimary.setMenuVisibility(false);
				currentPrimary.setUserVisibleHint(false);
			}
			if (fragment != null) {
				fragment.setMenuVisibility(true);
				fragment.setUserVisibleHint(true);
			}
			currentPrimary = fragment;
		}
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		if (currentTransaction != null) {
			// commitAllowingStateLoss lets the commit run even after the host state was saved, and
			// executePendingTransactions applies it at once.
			currentTransaction.commitAllowingStateLoss();
			currentTransaction = null;
			fragmentManager.executePendingTransactions();
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return ((Fragment) object).getView() == view;
	}

	@Override
	public Parcelable saveState() {
		Bundle state = null;
		// The bundle is created only when there is something to save, so with no states and no
		// fragments the result is null.
		if (savedStates.size() > 0) {
			state = new Bundle();
			Fragment.SavedState[] fss = new Fragment.SavedState[savedStates
					.size()];
			savedStates.toArray(fss);
			state.putParcelableArray("states", fss);
		}
		for (int i = 0; i < fragments.size(); ++i) {
			Fragment f = (Fragment) fragments.get(i);
			if (f == null)
				continue;
			if (state == null) {
				state = new Bundle();
			}
			// Each live fragment is stored under f plus its position, for example f2, which
			// restoreState parses back into an index.
			String key = "f" + i;
			fragmentManager.putFragment(state, key, f);
		}

		return state;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		if (state != null) {
			Bundle bundle = (Bundle) state;
			bundle.setClassLoader(loader);
			Parcelable[] fss = bundle.getParcelableArray("states");
			savedStates.clear();
			fragments.clear();
			if (fss != null) {
				for (int i = 0; i < fss.length; ++i) {
					savedStates.add((Fragment.SavedState) fss[i]);
				}
			}
			Iterator keys = bundle.keySet().iterator();
			while (keys.hasNext()) {
				String key = (String) keys.next();
				// Only keys starting with f are fragment entries. The rest of the key must be a
				// number, or parseInt throws.
				if (key.startsWith("f")) {
					int index = Integer.parseInt(key.substring(1));
					Fragment f = fragmentManager.getFragment(bundle, key);
					if (f != null) {
						while (fragments.size() <= index) {
							fragments.add(null);
						}
						f.setMenuVisibility(false);
						fragments.set(index, f);
					} else {
						Log.w("FragmentStatePagerAdapter",
								"Bad fragment at key " + key);
					}
				}
			}
		}
	}
}
