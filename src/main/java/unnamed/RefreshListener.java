package unnamed;

/**
 * MyListView 的下拉刷新回调
 */
public interface RefreshListener {
	void onRefresh();
}
