/*
 * The download dialog's cancel button sends message 2, which closes the dialog and calls the
 * cancel callback, and sets cancelled so the download loop ends at its next check.
 */
package unnamed;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
		final AppUpdater owner;

		CancelClickListener(AppUpdater updater) {
			owner = updater;
		}

		public void onClick(DialogInterface dialog, int which) {
			owner.handler.sendEmptyMessage(2);
			owner.cancelled = true;
			dialog.dismiss();
		}
	}
