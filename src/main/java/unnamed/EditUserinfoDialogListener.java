/*
 * Handles a choice in one of three user-info dialogs, picked by mode: mode 0 chooses a photo
 * source (camera or gallery), mode 1 chooses gender, and mode 2 chooses a city from the region
 * list. Gender and home choices are saved through saveFieldOf and shown in the matching text
 * views, with the hint text reset. The cities list is set only by the three-argument constructor
 * and is read only in mode 2.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.List;

import net.dalsatec.R;
import net.dalsatec.activity.EditUserinfoActivity;
import net.dalsatec.entity.DalsatecCity;

public class EditUserinfoDialogListener implements DialogInterface.OnClickListener {

    final EditUserinfoActivity activity;
    private int mode;
    private List<DalsatecCity> cities;

    public EditUserinfoDialogListener(EditUserinfoActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    /**
     * Needed for mode 2, where each city's name is matched against the chosen item text.
     */
    public EditUserinfoDialogListener(EditUserinfoActivity activity, int mode, List lst) {
        this.activity = activity;
        this.mode = mode;
        cities = lst;
    }

    public void onClick(DialogInterface dialog, int index) {
        if (index == 0 && mode == 0) {
            activity.openCamera();
        } else if (index == 1 && mode == 0) {
            activity.openGallery();
        } else if (index == 0 && mode == 1) {
            EditUserinfoActivity.getGenderText(activity).setText("男");
            // Gender is stored as a code: 1 for the first entry, 2 for the second.
            EditUserinfoActivity.saveFieldOf(activity, "userSex", "1");
            EditUserinfoActivity.getGenderHint(activity).setText(activity.getResources().getString(R.string.left_arrow_hint));
        } else if (index == 1 && mode == 1) {
            EditUserinfoActivity.getGenderText(activity).setText("女");
            EditUserinfoActivity.saveFieldOf(activity, "userSex", "2");
            EditUserinfoActivity.getGenderHint(activity).setText(activity.getResources().getString(R.string.left_arrow_hint));
        } else if (mode == 2) {
            // The tapped label is looked up by name among the cities; if no city matches, nothing
            // is saved or shown.
            String str = EditUserinfoActivity.getItems(activity)[index];
            for (int i = 0; i < cities.size(); i++) {
                String pcode = cities.get(i).getPcode();
                if (str.equals(cities.get(i).getName())) {
                    if (pcode.equals("310100") || pcode.equals("500100") || pcode.equals("500200")) {
                        // these cities are split further into districts
                        EditUserinfoActivity.loadRegionsOf(activity, 3, str, cities.get(i).getPcode());
                    } else {
                        // The pending value is only a fallback for an empty chosen name; any
                        // non-empty name replaces it before it is saved and shown.
                        String home = EditUserinfoActivity.getPendingValue(activity);
                        if (!str.equals("")) {
                            home = str;
                        }
                        EditUserinfoActivity.saveFieldOf(activity, "userHome", home);
                        EditUserinfoActivity.getHometownText(activity).setText(home);
                        EditUserinfoActivity.getHometownHint(activity).setText(EditUserinfoActivity.getEmptyValue(activity));
                    }
                }
            }
        }
    }
}
