/*
 * Click handler for tab toggle buttons: it unchecks the previously active toggle, makes the
 * clicked one active and reads the current index from its Integer tag. It then toggles the tab
 * and, only when the button ended up checked, reports the index to the listener.
 */
package unnamed;

import android.view.View;
import android.widget.ToggleButton;

import net.dalsatec.view.ExpandTabView;

public class TabClickListener implements View.OnClickListener {
    final ExpandTabView expandTabView;

    public TabClickListener(ExpandTabView expandTabView) {
        this.expandTabView = expandTabView;

    }

    @Override
    public void onClick(View v) {
        ToggleButton tButton = (ToggleButton) v;
        if (ExpandTabView.getActiveToggle() != null
                && ExpandTabView.getActiveToggle() != tButton) {
            ExpandTabView.getActiveToggle().setChecked(
                    false);
        }
        ExpandTabView
                .setActiveToggle(tButton);
        // The tag must be an Integer; a null tag throws on unboxing.
        ExpandTabView.setCurrentIndex((Integer) ExpandTabView
                .getActiveToggle().getTag());
        ExpandTabView.toggleTab(expandTabView);
        if (ExpandTabView
                .getOnButtonClickListener(expandTabView) != null
                && tButton.isChecked()) {
            ExpandTabView
                    .getOnButtonClickListener(expandTabView)
                    .onIndexSelected(ExpandTabView.getCurrentIndex());
        }
    }
}
