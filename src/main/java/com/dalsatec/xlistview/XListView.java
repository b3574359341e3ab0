/*
 * Touch handling in onTouchEvent drives the header: move events resize the inner header view
 * through setHeaderHeight, and the final event of a gesture either locks it at full height and
 * calls onRefresh or collapses it to zero. A footer tap goes through startLoadMore to onLoadMore.
 * pullRefreshing and pullLoading are the busy flags shared by these paths. The host must call
 * stopRefresh or stopLoadMore after each callback, or later pulls and taps are ignored.
 */
package com.dalsatec.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import unnamed.XListViewListener;

/**
 * 下拉刷新、点击底部加载更多的列表
 * <p>
 * The header grows while the list is pulled down at its top; released past its full height it
 * starts a refresh, which lasts until stopRefresh. The footer reads "查看更多" while load-more is
 * enabled; a tap starts a load, which lasts until stopLoadMore. Both are added before any adapter,
 * so positions from getItemAtPosition skip the header.
 */
public class XListView extends ListView {
	// 下拉的阻力系数
	private static final float PULL_RATIO = 1.8f;

	/**
	 * May stay null; pulls and taps then still change the header and footer, but nothing is
	 * notified.
	 */
	private XListViewListener listViewListener;

	private LinearLayout headerContent;
	private TextView headerText;
	/**
	 * Set to 60dp in initWithContext, so 120px at density 2; a release past this height starts a
	 * refresh.
	 */
	private int headerHeight; // 头部完全显示时的高度
	private boolean enablePullRefresh = true;
	private boolean pullRefreshing = false;

	private LinearLayout footerView;
	private TextView footerText;
	private boolean enablePullLoad = false;
	private boolean pullLoading = false;

	/**
	 * -1 means no previous touch point, so the next event records its own Y and gives a delta of
	 * 0.
	 */
	private float lastY = -1;

	public XListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		// Converts 60dp to pixels for the current screen.
		headerHeight = (int) (60 * density);

		// header: the outer view keeps its place in the list, the inner one changes height
		LinearLayout header = new LinearLayout(context);
		header.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		// Only this inner view's LayoutParams height is changed; it starts at 0, so the header is
		// hidden until pulled.
		headerContent = new LinearLayout(context);
		headerContent.setGravity(Gravity.CENTER);
		headerText = new TextView(context);
		headerText.setText("下拉刷新");
		headerContent.addView(headerText);
		header.addView(headerContent, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0));
		// Added as not selectable and before any adapter is set, so the header row never gets item
		// clicks.
		addHeaderView(header, null, false);

		// footer
		footerView = new LinearLayout(context);
		footerView.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		footerView.setGravity(Gravity.CENTER);
		footerText = new TextView(context);
		int padding = (int) (15 * density);
		footerText.setPadding(0, padding, 0, padding);
		footerText.setText("查看更多");
		footerView.addView(footerText);
		footerView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(footerView, null, false);
		// Hides the footer text and makes it unclickable, so load-more is off until the host
		// enables it.
		setPullLoadEnable(false);
	}

	/**
	 * 是否允许下拉刷新
	 */
	public void setPullRefreshEnable(boolean enable) {
		enablePullRefresh = enable;
		// Only collapses the header; a refresh already running keeps pullRefreshing true until
		// stopRefresh.
		if (!enable) {
			setHeaderHeight(0);
		}
	}

	/**
	 * 是否显示底部"查看更多"
	 */
	public void setPullLoadEnable(boolean enable) {
		enablePullLoad = enable;
		if (enable) {
			// Clears any load in progress, so the footer is tappable again even if stopLoadMore
			// was never called.
			pullLoading = false;
			footerText.setText("查看更多");
			footerText.setVisibility(View.VISIBLE);
			footerView.setClickable(true);
		} else {
			footerText.setVisibility(View.GONE);
			footerView.setClickable(false);
		}
	}

	public void setXListViewListener(XListViewListener listener) {
		listViewListener = listener;
	}

	/**
	 * 结束刷新，收起头部
	 */
	public void stopRefresh() {
		// Does nothing unless a refresh is running, so a header the user is still pulling is left
		// alone.
		if (pullRefreshing) {
			pullRefreshing = false;
			headerText.setText("下拉刷新");
			setHeaderHeight(0);
		}
	}

	/**
	 * 结束加载更多，底部恢复"查看更多"
	 */
	public void stopLoadMore() {
		if (pullLoading) {
			pullLoading = false;
			footerText.setText("查看更多");
		}
	}

	private void startLoadMore() {
		// Ignores taps while disabled or while the previous load is still running.
		if (!enablePullLoad || pullLoading) {
			return;
		}
		// Set even without a listener; the footer then keeps its loading text until stopLoadMore
		// or setPullLoadEnable(true).
		pullLoading = true;
		footerText.setText("正在加载...");
		if (listViewListener != null) {
			listViewListener.onLoadMore();
		}
	}

	private int getHeaderHeight() {
		// Returns the requested height in the LayoutParams, not the measured one, so it is current
		// right after setHeaderHeight.
		return headerContent.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerContent.getLayoutParams();
		// Clamps below at 0, so pushing up past the top cannot give a negative height.
		lp.height = height < 0 ? 0 : height;
		headerContent.setLayoutParams(lp);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The first event after a reset may not be ACTION_DOWN; recording its Y here keeps deltaY
		// from measuring against -1.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// Resizes only at the top of the list and when no refresh runs; once the header shows,
			// upward moves also shrink it.
			if (enablePullRefresh && !pullRefreshing && getFirstVisiblePosition() == 0
					&& (getHeaderHeight() > 0 || deltaY > 0)) {
				// 在顶部继续下拉：头部随手指变高
				setHeaderHeight(getHeaderHeight() + (int) (deltaY / PULL_RATIO));
				headerText.setText(getHeaderHeight() > headerHeight ? "松开刷新" : "下拉刷新");
				// Keeps the list pinned at the top while the header grows, and returning true
				// stops the list from scrolling.
				setSelection(0);
				return true;
			}
			break;
		default:
			// Any other action, such as UP or CANCEL, ends the gesture and clears the last touch
			// point.
			lastY = -1;
			if (enablePullRefresh && !pullRefreshing && getHeaderHeight() > 0) {
				// With headerHeight 120px, a release at 130px starts a refresh and at 100px
				// collapses; with no listener it always collapses.
				if (getHeaderHeight() > headerHeight && listViewListener != null) {
					pullRefreshing = true;
					headerText.setText("正在刷新...");
					// Snaps the header back to its full height while the refresh runs.
					setHeaderHeight(headerHeight);
					listViewListener.onRefresh();
				} else {
					setHeaderHeight(0);
				}
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
