/*
 * The prompt's second button sends message 2, which calls the cancel callback if one is set, and
 * then dismisses the prompt.
 */
package unnamed;

import android.content.DialogInterface;

class LaterClickListener implements DialogInterface.OnClickListener {
        final AppUpdater owner;

        LaterClickListener(AppUpdater updater) {
            owner = updater;
        }

        public void onClick(DialogInterface dialog, int i) {
            owner.handler.sendEmptyMessage(2);
            dialog.dismiss();
        }
    }
