/*
 * Relays list clicks from SearchPopupWindow: it dismisses the popup first, then calls the popup's
 * onItemClick2 callback with the same arguments if one is set.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

class SearchItemClickForwarder implements AdapterView.OnItemClickListener {
    final SearchPopupWindow popup;

    SearchItemClickForwarder(SearchPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        popup.dismiss();
        if (popup.itemClickListener != null){
            popup.itemClickListener.onItemClick2(parent,view,position,id);
        }
    }
}
