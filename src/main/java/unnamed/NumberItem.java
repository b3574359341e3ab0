/*
 * One row of the scrolling number picker: it stores its text, index and vertical position and
 * draws itself on the picker's canvas. Its top is offset, a committed value, plus extraOffset, a
 * temporary shift; scroll adds a delta to offset and drops the shift. Rows in the centred one-unit
 * band use the selected colour and grow toward the selected font size as they near the centre.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import net.dalsatec.view.ScrollerNumberPicker;

public class NumberItem {
	private Paint paint;
	private Rect textBounds;

	public int extraOffset;
	final ScrollerNumberPicker picker;
	public int index;
	public int left;
	public int offset;
	public String text;

	public NumberItem(ScrollerNumberPicker scrollerNumberPicker) {
		picker = scrollerNumberPicker;
		index = 0;
		text = "";
		left = 0;
		offset = 0;
		extraOffset = 0;
	}

	public void draw(Canvas canvas) {
		if (paint == null) {
			paint = new Paint();
			paint.setAntiAlias(true);
		}
		if (textBounds == null) {
			textBounds = new Rect();
		}
		if (this.isSelected()) {
			paint.setColor(ScrollerNumberPicker.getSelectedColor(picker));
			float f = this.getDistanceToCenter();
			// This takes the absolute distance; with unit height 50, normal size 14 and selected
			// size 22, a 10 px distance gives 14 + (1 - 10/50) * 8 = 20.4.
			if (!(f > 0.0F)) {
				f *= -1.0F;
			}
			float f1 = ScrollerNumberPicker.getNormalFontSize(picker);
			float f2 = ScrollerNumberPicker.getSelectedFontSize(picker)
					- ScrollerNumberPicker.getNormalFontSize(picker);
			float f3 = f1 + (1.0F - f / ScrollerNumberPicker.getUnitHeight(picker)) * f2;
			paint.setTextSize(f3);
		} else {
			paint.setColor(ScrollerNumberPicker.getNormalColor(picker));
			paint.setTextSize(ScrollerNumberPicker.getNormalFontSize(picker));
		}
		paint.getTextBounds(text, 0, text.length(), textBounds);
		if (isVisible()) {
			// x centres the text bounds on the column width; y puts the baseline half a text
			// height below the row's middle, so the text sits roughly centred in its row.
			canvas.drawText(
					text,
					(float) (left + ScrollerNumberPicker.getControlWidth(picker) / 2.0F - textBounds
							.width() / 2),
					(float) ((offset + extraOffset)
							+ ScrollerNumberPicker.getUnitHeight(picker) / 2 + textBounds
							.height() / 2), paint);
		}

	}

	/**
	 * Reads textBounds, which draw allocates, so it must not run before the first draw; a row is
	 * hidden when its top is below the control or its baseline is above zero.
	 */
	public boolean isVisible() {
		if ((offset + extraOffset > ScrollerNumberPicker.getControlHeight(picker))
				|| (offset + extraOffset
						+ ScrollerNumberPicker.getUnitHeight(picker)
						/ 2
						+ (textBounds.height() / 2) < 0)) {
			return false;
		}
		return true;
	}

	public void setExtraOffset(int size) {
		extraOffset = size;
	}

	public void scroll(int offset1){
		extraOffset = 0;
		offset += offset1;
	}

	/**
	 * True when the row's top or bottom edge lies inside the centre band shrunk by 2 px on each
	 * side, or when the row covers that whole band.
	 */
	public boolean isSelected() {
        return offset + extraOffset >= ScrollerNumberPicker.getControlHeight(picker) / 2.0F
                - ScrollerNumberPicker.getUnitHeight(picker) / 2 + 2.0F
                && offset + extraOffset <= ScrollerNumberPicker.getControlHeight(picker) / 2.0F
                + ScrollerNumberPicker.getUnitHeight(picker) / 2 - 2.0F
                || offset + extraOffset + ScrollerNumberPicker.getUnitHeight(picker) >= ScrollerNumberPicker
                .getControlHeight(picker) / 2.0F - ScrollerNumberPicker.getUnitHeight(picker) / 2 + 2.0F
                && offset + extraOffset + ScrollerNumberPicker.getUnitHeight(picker) <= ScrollerNumberPicker
                .getControlHeight(picker) / 2.0F + ScrollerNumberPicker.getUnitHeight(picker) / 2 - 2.0F
                || offset + extraOffset <= ScrollerNumberPicker.getControlHeight(picker) / 2.0F
                - ScrollerNumberPicker.getUnitHeight(picker) / 2 + 2.0F
                && offset + extraOffset + ScrollerNumberPicker.getUnitHeight(picker) >= ScrollerNumberPicker
                .getControlHeight(picker) / 2.0F + ScrollerNumberPicker.getUnitHeight(picker) / 2 - 2.0F;
    }

	public float getDistanceToCenter() {
        return ScrollerNumberPicker.getControlHeight(picker) / 2.0F
                - ScrollerNumberPicker.getUnitHeight(picker) / 2 - (offset + extraOffset);
    }

}
