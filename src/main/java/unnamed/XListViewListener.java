package unnamed;

/**
 * XListView 的刷新和加载更多回调
 */
public interface XListViewListener {
	/**
	 * 下拉刷新，松开时调用
	 */
	void onRefresh();

	/**
	 * 点击底部"查看更多"时调用
	 */
	void onLoadMore();
}
