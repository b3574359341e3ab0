/*
 * Snaps the picker's rows by moving them 1 px at a time toward the given distance, posting message
 * 1 to the picker's handler and sleeping 2 ms after each step. At the end it tells the select
 * listener about the first row inside the selected band.
 */
package unnamed;

import android.os.Message;

import java.util.ArrayList;
import java.util.Iterator;

import net.dalsatec.view.ScrollerNumberPicker;

public class ScrollSnapRunnable implements Runnable {
	final ScrollerNumberPicker picker;
	private final int distance;

	public ScrollSnapRunnable(ScrollerNumberPicker scrollerNumberPicker,
			int scrollDistance) {
		picker = scrollerNumberPicker;
		distance = scrollDistance;
	}

	@Override
	public void run() {
		// Distance 3 gives two 1 px steps then a final scroll(0), which only clears each row's
		// extra offset; a zero distance counts as negative.
		int i = distance > 0 ? distance : distance * -1;
		int offset = distance > 0 ? 1 : -1;
		while (true) {
			i -= 1;
			if (i <= 0) {
				for (NumberItem item : (ArrayList<NumberItem>) ScrollerNumberPicker.getItemList(picker))
					item.scroll(i * offset);

				Message message = new Message();
				message.what = 1;
				picker.handler.sendMessage(message);

				try {
					Thread.sleep(2L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				Iterator<NumberItem> numberItemList = ((ArrayList<NumberItem>) ScrollerNumberPicker
						.getItemList(picker)).iterator();
				// 通知第一个处于选中区域的条目
				while (true) {
					if (!numberItemList.hasNext()) {
						return;
					}
					NumberItem numberItem = numberItemList
							.next();
					// Only the first selected row is reported; if none is selected no callback
					// runs.
					if (!numberItem.isSelected()) {
						continue;
					}
					if (ScrollerNumberPicker.getOnSelectListener(picker) != null) {
						ScrollerNumberPicker
								.getOnSelectListener(picker)
								.onSelected(numberItem.index,
										numberItem.text);
					}
					break;
				}
				return;
			}
			for (NumberItem item2 : (ArrayList<NumberItem>) ScrollerNumberPicker.getItemList(picker)) {
				item2.scroll(1 * offset);
			}

			Message message3 = new Message();
			message3.what = 1;
			picker.handler.sendMessage(message3);
			try {
				Thread.sleep(2L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

	}
}
