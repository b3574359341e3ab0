/*
 * Handles the image source dialog for the commercial form. In mode 1, item 0 opens the camera and
 * item 1 opens the gallery. Mode 0, other modes and other items do nothing.
 */
package unnamed;

import android.content.DialogInterface;

import net.dalsatec.activity.CreationCommercialActivity;

public class CommercialOptionListener implements android.content.DialogInterface.OnClickListener {

    final CreationCommercialActivity activity;

    private int mode;

    public CommercialOptionListener(CreationCommercialActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (mode != 0) {
            if (mode == 1 && which == 0) {
                this.activity.openCamera();
            } else if (mode == 1 && which == 1) {
                this.activity.openGallery();
            }
        }
    }

}
