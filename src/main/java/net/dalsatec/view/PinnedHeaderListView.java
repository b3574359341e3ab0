/*
 * ListView that draws one extra header view over its rows; the header is measured and laid out by
 * the list itself and painted after the rows. After each layout, and whenever updateHeader is
 * called with the first visible position, the adapter chooses the header's state and fills it. The
 * header is then placed at the top or shifted up by the overlap, and dispatchDraw paints it only
 * while it is marked visible.
 */
package net.dalsatec.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import unnamed.ScrollerCallback;

/**
 * 顶部固定分组标题的列表
 * <p>
 * The adapter (a ScrollerCallback) says through mapIndex whether the first visible row's section
 * title is hidden (0), pinned at the top (1) or being pushed up by the next section (2), and fills
 * the title through bindItem.
 */
public class PinnedHeaderListView extends ListView {
	private View headerView;
	private boolean headerVisible;
	private int headerWidth;
	private int headerHeight;

	public PinnedHeaderListView(Context context) {
		super(context);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPinnedHeaderView(View view) {
		headerView = view;
		// 标题画在列表之上，去掉顶部的渐隐
		if (headerView != null) {
			setFadingEdgeLength(0);
		}
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (headerView != null) {
			// The header is not added as a child, so the list measures it itself and keeps its
			// size for every later layout.
			measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
			headerWidth = headerView.getMeasuredWidth();
			headerHeight = headerView.getMeasuredHeight();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (headerView != null) {
			headerView.layout(0, 0, headerWidth, headerHeight);
			// Re-applies the header state for the current first row after each layout.
			updateHeader(getFirstVisiblePosition());
		}
	}

	/**
	 * 按第一个可见条目更新固定标题
	 */
	public void updateHeader(int position) {
		ListAdapter adapter = getAdapter();
		// With no header, or an adapter that is not a ScrollerCallback, nothing changes; a
		// mapIndex result other than 0, 1 or 2 leaves headerVisible as it was.
		if (headerView == null || !(adapter instanceof ScrollerCallback)) {
			return;
		}
		ScrollerCallback callback = (ScrollerCallback) adapter;
		switch (callback.mapIndex(position)) {
		case 0:
			headerVisible = false;
			break;
		case 1:
			callback.bindItem(headerView, position, 255);
			// Laid out again only if the header was moved away from the top.
			if (headerView.getTop() != 0) {
				headerView.layout(0, 0, headerWidth, headerHeight);
			}
			headerVisible = true;
			break;
		case 2:
			// 下一组的标题把当前标题顶上去
			View firstView = getChildAt(0);
			int y = 0;
			// Example: with a 40 px header and the first row's bottom at 25 px, y = -15, so only
			// the lower 25 px of the header show; at 40 px or more, y stays 0.
			if (firstView != null && firstView.getBottom() < headerHeight) {
				y = firstView.getBottom() - headerHeight;
			}
			callback.bindItem(headerView, position, 255);
			if (headerView.getTop() != y) {
				headerView.layout(0, y, headerWidth, headerHeight + y);
			}
			headerVisible = true;
			break;
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (headerVisible) {
			// Drawn after the rows, so it covers them.
			drawChild(canvas, headerView, getDrawingTime());
		}
	}
}
