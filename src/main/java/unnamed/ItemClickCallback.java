/*
 * Lets a screen receive row taps from a TextListAdapter, with the tapped view and its position.
 */
package unnamed;

import android.view.View;

public interface ItemClickCallback {
	// 列表条目点击回调函数
	void onItemClick(View convertView, int index);
}
