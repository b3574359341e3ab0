/*
 * Callback for list item clicks, taking the adapter's usual arguments.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

public interface ListItemClickCallback {
    void onItemClick(AdapterView<?> parent, View view, int position,
                     long id);
}
