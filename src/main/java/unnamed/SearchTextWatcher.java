/*
 * Watcher for SearchPopupWindow's search field that forwards only the after-change text to the
 * popup's textChangedListener, read on every edit.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
    final SearchPopupWindow popup;

    SearchTextWatcher(SearchPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        // Nothing is called while the callback field is null.
        if (popup.textChangedListener != null){
            popup.textChangedListener.onTextChanged(s);
        }

    }
}
