/*
 * Handles the image-source dialog on the feedback screen: entry 0 opens the camera through the
 * activity, and entry 1 opens the picker for external images with request code 0. Other entries do
 * nothing.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

import net.dalsatec.activity.FeedBackActivity;

public class FeedbackImagePickListener implements DialogInterface.OnClickListener {

    final FeedBackActivity activity;

    public FeedbackImagePickListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int index) {
        if (index == 0) {
            activity.openCamera();
        } else if (index == 1) {
            Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            activity.startActivityForResult(intent, 0);
        }
    }
}
