/*
 * Text field with a drawn gray cross as its right compound drawable, shown only while the field
 * has focus and non-empty text; releasing a touch over the cross empties the field. Focus changes
 * and text changes both recompute whether the cross shows, text changes only while focused. The
 * touch test treats the right padding area, which includes the drawable, as the cross's column.
 */
package net.dalsatec.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * 带清除按钮的输入框
 * <p>
 * While the field has focus and text, a drawn "×" sits at its right end; a tap on it empties the
 * field.
 */
public class ClearEditText extends EditText implements View.OnFocusChangeListener, TextWatcher {
	private Drawable clearDrawable;
	private boolean hasFocus;

	public ClearEditText(Context context) {
		super(context);
		init();
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// 20 dp in pixels, e.g. 40 px at density 2; the bounds have to be set because
		// setCompoundDrawables uses a drawable's bounds as given.
		int size = (int) (20 * getResources().getDisplayMetrics().density);
		clearDrawable = new CrossDrawable();
		clearDrawable.setBounds(0, 0, size, size);
		setClearIconVisible(false);
		setOnFocusChangeListener(this);
		addTextChangedListener(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Slot 2 is the right drawable, non-null only while the cross shows. The hit zone runs
		// from the inner edge of the total right padding (drawable included) to the inner edge of
		// the plain padding; EditText still receives the event afterwards.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
			boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
					&& (event.getX() < (getWidth() - getPaddingRight()));
			if (touchable) {
				// This fires onTextChanged with length 0, which hides the cross again.
				setText("");
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		this.hasFocus = hasFocus;
		setClearIconVisible(hasFocus && getText().length() > 0);
	}

	private void setClearIconVisible(boolean visible) {
		Drawable[] drawables = getCompoundDrawables();
		// Keeps the left, top and bottom drawables and swaps only the right one.
		setCompoundDrawables(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int count, int after) {
		// An unfocused field never shows the cross, even when its text is set in code.
		if (hasFocus) {
			setClearIconVisible(s.length() > 0);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	/**
	 * 画一个灰色的"×"
	 */
	private static class CrossDrawable extends Drawable {
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		CrossDrawable() {
			paint.setColor(0xff999999);
			paint.setStrokeWidth(4);
		}

		@Override
		public void draw(Canvas canvas) {
			Rect b = getBounds();
			// A quarter of the width in from each edge, e.g. 10 px in a 40 px box, so the cross
			// spans the middle half.
			int inset = b.width() / 4;
			canvas.drawLine(b.left + inset, b.top + inset, b.right - inset, b.bottom - inset, paint);
			canvas.drawLine(b.right - inset, b.top + inset, b.left + inset, b.bottom - inset, paint);
		}

		@Override
		public void setAlpha(int alpha) {
			paint.setAlpha(alpha);
		}

		@Override
		public void setColorFilter(ColorFilter cf) {
			paint.setColorFilter(cf);
		}

		@Override
		public int getOpacity() {
			// Translucent, because only the two strokes are painted.
			return PixelFormat.TRANSLUCENT;
		}
	}
}
