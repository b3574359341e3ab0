/*
 * XListView with pull-to-refresh turned on, whose refresh callback is passed to a single
 * RefreshListener while load-more callbacks are dropped.
 */
package net.dalsatec.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsatec.xlistview.XListView;

import unnamed.RefreshListener;
import unnamed.XListViewListener;

/**
 * 下拉刷新的列表：XListView 只开下拉刷新，加载更多由页面自己的底部视图负责
 */
public class MyListView extends XListView {

	public MyListView(Context context) {
		super(context);
		setPullRefreshEnable(true);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setPullRefreshEnable(true);
	}

	public void setonRefreshListener(final RefreshListener listener) {
		setXListViewListener(new XListViewListener() {
			@Override
			public void onRefresh() {
				// listener must not be null; it is captured here and called on every pull refresh.
				listener.onRefresh();
			}

			@Override
			public void onLoadMore() {
			}
		});
	}

	/**
	 * 刷新完成，收起头部
	 */
	public void onRefreshComplete() {
		// Ends the refresh through stopRefresh.
		stopRefresh();
	}
}
