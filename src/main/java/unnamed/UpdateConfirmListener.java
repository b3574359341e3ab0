/*
 * The prompt's confirm button dismisses the prompt first, then opens the download dialog, which
 * starts downloading this version's URL.
 */
package unnamed;

import android.content.DialogInterface;

import net.dalsatec.entity.DalsaTecVersion;

class UpdateConfirmListener implements DialogInterface.OnClickListener {
        final AppUpdater owner;
        private final DalsaTecVersion version;

        UpdateConfirmListener(AppUpdater updater, DalsaTecVersion version) {
            this.owner = updater;
            this.version = version;
        }

        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            owner.showDownloadDialog(this.version);
        }
    }
