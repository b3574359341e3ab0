/*
 * Callback receiving list item clicks from SearchPopupWindow.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

public interface SearchItemClickCallback {
    void onItemClick2(AdapterView<?> parent, View view, int position,
                     long id);
}
