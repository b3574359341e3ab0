/*
 * Handles the updater's messages on the handler's thread. Code 1 closes the progress dialog and
 * installs the downloaded file. Code 2 closes it and calls the cancel callback if one is set. Code
 * 3 shows the current progress.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.io.File;

class UpdateMessageHandler implements Handler.Callback {
	final AppUpdater owner;

	UpdateMessageHandler(AppUpdater updater) {
		owner = updater;
	}

	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
		  if (owner.progressDialog != null) {
		    owner.progressDialog.dismiss();
		  }
		  File apkFile = new File(AppUpdater.apkFilePath);
		  IntentUtil.installApk(owner.context, apkFile);
		  break;
		case 2:
		  if (owner.progressDialog != null) {
		    owner.progressDialog.dismiss();
		  }
		  if (owner.listener != null) {
		    owner.listener.onCancel();
		  }
		  break;
		case 3:
		  owner.progressText.setText(owner.progress + "%");
		  owner.progressBar.setProgress(owner.progress);
		}

		// Returning false also lets the Handler's own handleMessage run after this callback.
		return false;
	}
}
