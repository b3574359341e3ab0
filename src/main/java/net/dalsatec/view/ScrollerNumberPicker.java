/*
 * Wheel picker view whose rows are NumberItem objects that keep their own offsets; this view only
 * moves them, draws them and reports selections. Dragging moves the rows on the UI thread, while
 * the fling and snap runnables run on worker threads, call the static moveItems, finishMove and
 * onFlingFinished, and get redraws through handler message 1. setData replaces itemList as a whole
 * instead of editing it, and it must come before setDefault or getSelectedText can see any rows.
 * Sizes, colors and flags come from the NumberPicker styleable, with dp-based defaults.
 */
package net.dalsatec.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import net.dalsatec.R;
import unnamed.CityChangeListener;
import unnamed.NumberItem;
import unnamed.ScrollFlingRunnable;
import unnamed.ScrollSnapRunnable;

/**
 * 滚轮选择器
 * <p>
 * Shows itemNumber rows of unitHight each; the row in the middle band is the selected one. A drag
 * moves the rows with the finger; on release the rows snap so one row is centered
 * (ScrollSnapRunnable) and the listener hears onSelected for it. A quick long swipe first keeps
 * moving for five rows (ScrollFlingRunnable). Both run on their own threads and ask for redraws
 * through handler (message 1); a touch that begins while one of them moves the rows is ignored.
 */
public class ScrollerNumberPicker extends View {
	// 快速滑动：按下到抬起少于这个时间、且距离大于 FLING_DISTANCE 时继续滚动
	private static final long FLING_TIME = 200;
	/**
	 * Pixels, not dp: a 150 px swipe released after 120 ms starts a fling, while the same swipe
	 * after 250 ms only snaps.
	 */
	private static final int FLING_DISTANCE = 100;

	private float controlWidth;
	private float controlHeight;
	private ArrayList<NumberItem> itemList = new ArrayList<NumberItem>();
	private int downY;
	private long downTime;
	private volatile Thread scrollThread; // 最近启动的甩动或回中线程
	private boolean touchIgnored; // 按下时线程还在移动条目：这一手势不处理

	private float normalFontSize;
	private float selectedFontSize;
	private int unitHeight;
	private int itemNumber;
	private int normalColor;
	private int selectedColor;
	private int lineColor;
	private float maskHeight;
	private boolean noEmpty;
	/**
	 * When isEnable is false, onTouchEvent swallows every touch; noEmpty makes onFlingFinished
	 * pull the rows back when none sits in the middle.
	 */
	private boolean isEnable;

	private Paint linePaint;
	private Paint maskPaint;
	private CityChangeListener onSelectListener;

	/**
	 * 刷新消息（what 为 1）在界面线程重画
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// Worker threads cannot invalidate a view directly, so they post what 1 here; any
				// other what is ignored.
				invalidate();
			}
		}
	};

	public ScrollerNumberPicker(Context context) {
		super(context);
		init(context, null);
	}

	public ScrollerNumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		float density = context.getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NumberPicker);
		// Row height in pixels, 36 dp by default; controlHeight below is the whole wheel, e.g. 5
		// rows × 72 px = 360 px at density 2.
		unitHeight = (int) a.getDimension(R.styleable.NumberPicker_unitHight, 36 * density);
		normalFontSize = a.getDimension(R.styleable.NumberPicker_normalTextSize, 14 * density);
		selectedFontSize = a.getDimension(R.styleable.NumberPicker_selecredTextSize, 18 * density);
		itemNumber = a.getInt(R.styleable.NumberPicker_itemNumber, 5);
		normalColor = a.getColor(R.styleable.NumberPicker_normalTextColor, 0xff666666);
		selectedColor = a.getColor(R.styleable.NumberPicker_selecredTextColor, 0xff000000);
		lineColor = a.getColor(R.styleable.NumberPicker_lineColor, 0xff999999);
		maskHeight = a.getDimension(R.styleable.NumberPicker_maskHight, 36 * density);
		noEmpty = a.getBoolean(R.styleable.NumberPicker_noEmpty, true);
		isEnable = a.getBoolean(R.styleable.NumberPicker_isEnable, true);
		a.recycle();
		// With null attrs, as from the one-argument constructor, every value above takes its
		// default.
		controlHeight = itemNumber * unitHeight;
	}

	// ---- 供 NumberItem、ScrollSnapRunnable、ScrollFlingRunnable 使用 ----

	public static List<NumberItem> getItemList(ScrollerNumberPicker picker) {
		return picker.itemList;
	}

	public static CityChangeListener getOnSelectListener(ScrollerNumberPicker picker) {
		return picker.onSelectListener;
	}

	public static int getUnitHeight(ScrollerNumberPicker picker) {
		return picker.unitHeight;
	}

	public static float getControlWidth(ScrollerNumberPicker picker) {
		return picker.controlWidth;
	}

	public static float getControlHeight(ScrollerNumberPicker picker) {
		return picker.controlHeight;
	}

	public static int getSelectedColor(ScrollerNumberPicker picker) {
		return picker.selectedColor;
	}

	public static int getNormalColor(ScrollerNumberPicker picker) {
		return picker.normalColor;
	}

	public static float getNormalFontSize(ScrollerNumberPicker picker) {
		return picker.normalFontSize;
	}

	public static float getSelectedFontSize(ScrollerNumberPicker picker) {
		return picker.selectedFontSize;
	}

	/**
	 * 在工作线程里移动所有条目（相对本次手势开始的位置）
	 */
	public static void moveItems(ScrollerNumberPicker picker, int offset) {
		for (NumberItem item : picker.itemList) {
			// The offset is measured from where the gesture began, as in ACTION_MOVE.
			item.setExtraOffset(offset);
		}
		picker.handler.sendEmptyMessage(1);
	}

	/**
	 * 手势结束：把移动量记到条目上，再把离中间最近的条目滑到中间
	 */
	public static void finishMove(ScrollerNumberPicker picker, int move) {
		List<NumberItem> items = picker.itemList;
		// A downward move (move > 0) takes the first selected row from the top, any other move the
		// first from the bottom; that row's distance to the center becomes the snap amount, or 0
		// when no row is selected.
		int snap = 0;
		if (move > 0) {
			for (int i = 0; i < items.size(); i++) {
				if (items.get(i).isSelected()) {
					snap = (int) items.get(i).getDistanceToCenter();
					break;
				}
			}
		} else {
			for (int i = items.size() - 1; i >= 0; i--) {
				if (items.get(i).isSelected()) {
					snap = (int) items.get(i).getDistanceToCenter();
					break;
				}
			}
		}
		// scroll(move) records the gesture's move on every row before the snap thread starts.
		for (NumberItem item : items) {
			item.scroll(move);
		}
		// Stored so that a touch starting while this thread is alive is ignored by onTouchEvent.
		picker.scrollThread = new Thread(new ScrollSnapRunnable(picker, snap));
		picker.scrollThread.start();
		picker.handler.sendEmptyMessage(1);
	}

	/**
	 * 滚出了所有条目时（noEmpty 为真），把首条或末条拉回中间
	 */
	public static void onFlingFinished(ScrollerNumberPicker picker) {
		List<NumberItem> items = picker.itemList;
		// Nothing to fix when the list is empty, when noEmpty is false, or, below, when some row
		// is already selected.
		if (!picker.noEmpty || items.isEmpty()) {
			return;
		}
		for (NumberItem item : items) {
			if (item.isSelected()) {
				return;
			}
		}
		// 首条在中间之下就把首条移上来，否则全部在中间之上，把末条移下来
		int move = (int) items.get(0).getDistanceToCenter();
		// Example: a distance of -80 px moves every row by -80, which brings the first row back to
		// the center.
		if (move < 0) {
			picker.defaultMove(move);
		} else {
			picker.defaultMove((int) items.get(items.size() - 1).getDistanceToCenter());
		}
		// Only after the move is the listener told, with the row that defaultMove put in the
		// middle.
		for (NumberItem item : items) {
			if (item.isSelected()) {
				if (picker.onSelectListener != null) {
					picker.onSelectListener.onSelected(item.index, item.text);
				}
				break;
			}
		}
	}

	// ---- 对外方法 ----

	/**
	 * 设置数据，第一条在最上面
	 */
	public void setData(List<String> data) {
		// Each row starts one unitHeight below the one before, e.g. row 3 at 3 × 72 = 216 px;
		// earlier scrolling is dropped, and setDefault then moves a chosen row to the middle.
		ArrayList<NumberItem> items = new ArrayList<NumberItem>();
		for (int i = 0; i < data.size(); i++) {
			NumberItem item = new NumberItem(this);
			item.index = i;
			item.text = data.get(i);
			item.left = 0;
			item.offset = i * unitHeight;
			items.add(item);
		}
		// 整体替换，正在绘制或滚动的线程仍用旧的列表
		itemList = items;
		handler.sendEmptyMessage(1);
	}

	/**
	 * 把第 index 条移到中间
	 */
	public void setDefault(int index) {
		// An index past the end is ignored, so on an empty list this does nothing.
		if (index > itemList.size() - 1) {
			return;
		}
		defaultMove((int) itemList.get(index).getDistanceToCenter());
	}

	public String getSelectedText() {
		for (NumberItem item : itemList) {
			if (item.isSelected()) {
				return item.text;
			}
		}
		// Empty when no row is in the middle band.
		return "";
	}

	public int getListSize() {
		return itemList.size();
	}

	public void setOnSelectListener(CityChangeListener listener) {
		onSelectListener = listener;
	}

	/**
	 * Moves the rows at once, with no snap thread and no listener call.
	 */
	private void defaultMove(int move) {
		for (NumberItem item : itemList) {
			item.scroll(move);
		}
		handler.sendEmptyMessage(1);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnable) {
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Decided once per gesture, on the down event, so the whole gesture is dropped even if
			// the thread ends partway through it.
			touchIgnored = scrollThread != null && scrollThread.isAlive();
		}
		if (touchIgnored) {
			return true;
		}
		int y = (int) event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = y;
			downTime = System.currentTimeMillis();
			break;
		case MotionEvent.ACTION_MOVE:
			for (NumberItem item : itemList) {
				// The extra offset is the whole drag since the down event: pressed at 200, now at
				// 260, and every row moves 60 px.
				item.setExtraOffset(y - downY);
			}
			invalidate();
			for (NumberItem item : itemList) {
				// onChanged reports the first row in the middle band on each move; onSelected is
				// left to the snap and fling code.
				if (item.isSelected()) {
					if (onSelectListener != null) {
						onSelectListener.onChanged(item.index, item.text);
					}
					break;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			int move = y - downY;
			// A fling needs both a short press and a long distance; otherwise the rows snap at
			// once through finishMove.
			if (System.currentTimeMillis() - downTime < FLING_TIME && Math.abs(move) > FLING_DISTANCE) {
				scrollThread = new Thread(new ScrollFlingRunnable(this, move));
				scrollThread.start();
			} else {
				finishMove(this, move);
				onFlingFinished(this);
			}
			break;
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Width comes from the parent's spec; the height is always itemNumber rows, whatever the
		// parent offers.
		setMeasuredDimension(getMeasuredWidth(), (int) controlHeight);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		controlWidth = w;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 中间选中区的上下两条线
		if (linePaint == null) {
			linePaint = new Paint();
			linePaint.setColor(lineColor);
			linePaint.setStrokeWidth(2f);
		}
		// The lines frame a middle band one unitHeight tall, e.g. at 144 and 216 px in a 360 px
		// wheel with 72 px rows.
		float top = controlHeight / 2 - unitHeight / 2;
		float bottom = controlHeight / 2 + unitHeight / 2;
		canvas.drawLine(0, top, controlWidth, top, linePaint);
		canvas.drawLine(0, bottom, controlWidth, bottom, linePaint);

		for (NumberItem item : itemList) {
			item.draw(canvas);
		}

		// 上下渐隐的遮罩
		if (maskPaint == null) {
			maskPaint = new Paint();
		}
		// New gradients on each draw: the top fade runs from nearly opaque white to transparent
		// across maskHeight, and the bottom fade runs the other way.
		maskPaint.setShader(new LinearGradient(0, 0, 0, maskHeight, 0xf0ffffff, 0x00ffffff,
				Shader.TileMode.CLAMP));
		canvas.drawRect(0, 0, controlWidth, maskHeight, maskPaint);
		maskPaint.setShader(new LinearGradient(0, controlHeight - maskHeight, 0, controlHeight,
				0x00ffffff, 0xf0ffffff, Shader.TileMode.CLAMP));
		canvas.drawRect(0, controlHeight - maskHeight, controlWidth, controlHeight, maskPaint);
	}
}
