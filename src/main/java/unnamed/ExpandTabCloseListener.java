/*
 * Click handler that closes the dropdown through the static ExpandTabView.hideDropdown call,
 * whatever view was clicked.
 */
package unnamed;

import android.view.View;

import net.dalsatec.view.ExpandTabView;

public class ExpandTabCloseListener implements View.OnClickListener {
    final ExpandTabView expandTabView;

    public ExpandTabCloseListener(ExpandTabView expandTabView) {
        this.expandTabView = expandTabView;
    }
	@Override
	public void onClick(View v) {
		ExpandTabView.hideDropdown();
	}
}
