/*
 * Root chat layout that passes every size change, such as the one caused by the soft keyboard
 * opening, to one optional listener, with the new and old width and height.
 */
package net.dalsatec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import unnamed.OnValueChangedListener;

/**
 * 聊天页面的根布局：尺寸变化（如软键盘弹出）时通知页面
 */
public class ChatLayout extends LinearLayout {
	private OnValueChangedListener resizeListener;

	public ChatLayout(Context context) {
		super(context);
	}

	public ChatLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnResizeListener(OnValueChangedListener listener) {
		resizeListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// With no listener set, the resize is handled by LinearLayout alone.
		if (resizeListener != null) {
			resizeListener.onChanged(w, h, oldw, oldh);
		}
	}
}
