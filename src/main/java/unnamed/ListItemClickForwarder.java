/*
 * Relays list item clicks from FilterListPopupWindow: it closes the popup first, then passes the
 * click unchanged to the popup's callback if one is set.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

class ListItemClickForwarder implements AdapterView.OnItemClickListener {
    final FilterListPopupWindow popup;

    ListItemClickForwarder(FilterListPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        popup.dismiss();
        if (popup.itemClickListener != null){
            popup.itemClickListener.onItemClick(parent,view,position,id);
        }
    }
}
