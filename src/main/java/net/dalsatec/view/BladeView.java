/*
 * Draws 27 index labels, "#" and then A to Z, in equal vertical slots and maps touches to slots. A
 * down or move onto a new slot selects it and recolours the label. When a listener is set, it also
 * reports the label and shows it in a centred popup. Any other action clears the selection and
 * schedules the popup to dismiss after 800 ms.
 */
package net.dalsatec.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import unnamed.DismissDialogTask;
import unnamed.OnStringSelectedListener;

/**
 * 通讯录右侧的字母索引条
 * <p>
 * Touching or sliding over a letter reports it to the listener and shows it large in the middle
 * of the screen; the letter disappears shortly after the finger lifts.
 */
public class BladeView extends View {
	private static final String[] LETTERS = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	private OnStringSelectedListener onItemClickListener;
	private PopupWindow popupWindow;
	private TextView popupText;
	/**
	 * This holds the selected slot index, or -1 for none; onDraw paints that label blue.
	 */
	private int choose = -1;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Handler handler = new Handler();
	private final float density;

	public BladeView(Context context) {
		super(context);
		density = getResources().getDisplayMetrics().density;
	}

	public BladeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = getResources().getDisplayMetrics().density;
	}

	public void setOnItemClickListener(OnStringSelectedListener listener) {
		onItemClickListener = listener;
	}

	public static PopupWindow getPopupWindow(BladeView view) {
		return view.popupWindow;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = (int) (24 * density);
		// The preferred height gives 16 dp per label, 27 × 16 = 432 dp, and resolveSize lets the
		// parent's measure spec override it.
		int height = (int) (16 * density) * LETTERS.length;
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		float singleHeight = (float) getHeight() / LETTERS.length;
		// Text size is 80% of the slot height, capped at 14 dp. Example: a 540 px view at density
		// 2 has 20 px slots, and min(16, 28) gives 16 px.
		paint.setTextSize(Math.min(singleHeight * 0.8f, 14 * density));
		paint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == choose ? Color.BLUE : Color.DKGRAY);
			// Each label is centred horizontally, with its baseline 20% of a slot above the slot's
			// bottom edge.
			canvas.drawText(LETTERS[i], width / 2f, singleHeight * (i + 1) - singleHeight * 0.2f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Example: y = 100 on a 540 px view gives 100 / 540 × 27 = 5, which is "E". Touches well
		// above or below the view give an index outside 0 to 26, and the check below ignores it.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// A label is reported only when the slot changes, so sliding within one label reports
			// it once.
			if (index != choose && index >= 0 && index < LETTERS.length) {
				choose = index;
				performItemClicked(index);
				invalidate();
			}
			break;
		// Up, cancel and any other action clear the selection and start the delayed dismissal.
		default:
			choose = -1;
			invalidate();
			dismissPopup();
			break;
		}
		return true;
	}

	private void performItemClicked(int index) {
		if (onItemClickListener != null) {
			onItemClickListener.onSelected(LETTERS[index]);
			// The popup appears only when a listener is set.
			showPopup(index);
		}
	}

	private void showPopup(int index) {
		// 取消还没执行的隐藏
		handler.removeCallbacksAndMessages(null);
		if (popupWindow == null) {
			popupText = new TextView(getContext());
			popupText.setBackgroundColor(Color.GRAY);
			popupText.setTextColor(Color.WHITE);
			popupText.setTextSize(40);
			popupText.setGravity(Gravity.CENTER);
			int size = (int) (80 * density);
			popupWindow = new PopupWindow(popupText, size, size);
		}
		popupText.setText(LETTERS[index]);
		if (popupWindow.isShowing()) {
			// update keeps an already-showing popup in place after its text changes, instead of
			// showing it a second time.
			popupWindow.update();
		} else {
			popupWindow.showAtLocation(getRootView(), Gravity.CENTER, 0, 0);
		}
	}

	private void dismissPopup() {
		// A later showPopup removes this pending task, so touching again within 800 ms keeps the
		// popup on screen.
		handler.postDelayed(new DismissDialogTask(this), 800);
	}
}
