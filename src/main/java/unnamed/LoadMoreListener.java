/*
 * Callback run when the load-more footer is clicked, to fetch more.
 */
package unnamed;

public interface LoadMoreListener {
	/**
	 * 加载更多功能按钮的事件处理
	 */
	void onLoadMore();
}
