/*
 * Callback that binds item views and maps a value to an index.
 */
package unnamed;

import android.view.View;

public interface ScrollerCallback {
	void bindItem(View contentView, int index, int selectPos);

    int mapIndex(int value);

}
