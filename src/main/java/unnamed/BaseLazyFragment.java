/*
 * Fragment base that records whether it is visible to the user and calls loadData each time it
 * becomes visible, so subclasses can defer loading.
 */
package unnamed;

import android.support.v4.app.Fragment;

public abstract class BaseLazyFragment extends Fragment{
	public boolean loaded = false;
	public boolean visibleToUser;

	// 记录可见状态，变为可见时尝试加载数据
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		this.visibleToUser = isVisibleToUser;
		if (isVisibleToUser) {
			loadData();
		}
	}
	
	/**
	 * Runs on every visible transition, so implementations must guard against repeated loads
	 * themselves.
	 */
	public abstract void loadData();
}
