/*
 * Draws an experience bar: a full-width rounded gray track, an orange rounded fill in proportion
 * to progress/max, and the text "progress/max" centered over both. updateProgress stores the two
 * values and requests a redraw; the view asks for 18 dp of height.
 */
package net.dalsatec.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 经验值进度条：灰色底条、橙色已有经验，中间写"经验/升级所需"
 */
public class ExpProgress extends View {
	private int progress;
	private int max;
	private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();

	public ExpProgress(Context context) {
		super(context);
		init();
	}

	public ExpProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		textPaint.setColor(Color.DKGRAY);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
	}

	/**
	 * 设置当前经验和本级上限
	 */
	public void updateProgress(int progress, int max) {
		this.progress = progress;
		this.max = max;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 18 dp is only the wish; resolveSize lets an exact or smaller height from the parent win.
		int height = (int) (18 * getResources().getDisplayMetrics().density);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		float radius = h / 2f;
		rect.set(0, 0, w, h);
		barPaint.setColor(0xffdddddd);
		canvas.drawRoundRect(rect, radius, radius, barPaint);
		if (max > 0 && progress > 0) {
			// Capped at 1, so progress above max fills the whole bar (150/100 draws full width);
			// max 0 or progress 0 skip the fill and avoid a division by zero.
			float ratio = Math.min(1f, (float) progress / max);
			rect.set(0, 0, w * ratio, h);
			barPaint.setColor(0xffff9900);
			canvas.drawRoundRect(rect, radius, radius, barPaint);
		}
		// Ascent is negative, so half of descent plus ascent is the offset from the baseline to
		// the glyphs' middle; subtracting it centers the text vertically at h/2.
		float baseline = h / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
		canvas.drawText(progress + "/" + max, w / 2f, baseline, textPaint);
	}
}
