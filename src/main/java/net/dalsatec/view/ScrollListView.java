/*
 * ListView for a scrolling parent: it measures with a huge AT_MOST height, so it grows to the
 * height of all its rows and does not need to scroll itself.
 */
package net.dalsatec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在 ScrollView 里的列表：量出全部条目的高度，不自己滚动
 */
public class ScrollListView extends ListView {

	public ScrollListView(Context context) {
		super(context);
	}

	public ScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Shifted by 2 because the top two bits of a measure spec hold the mode; Integer.MAX_VALUE
		// >> 2 is the largest size that still fits beside them.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
