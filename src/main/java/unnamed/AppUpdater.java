/*
 * Drives the in-app update flow. checkUpdate starts a version-check task with the caller's
 * callback. update shows a non-cancelable prompt, and its confirm button leads to
 * showDownloadDialog, which opens a progress dialog and starts ApkDownloadThread. The thread and
 * the dialog listeners report back through the shared handler, which reads the progress,
 * cancelled, dialog, view and listener fields kept here.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import net.dalsatec.entity.DalsaTecVersion;

public class AppUpdater {
	ProgressBar progressBar;
	TextView progressText;

	int progress;
	boolean cancelled = false;
	AlertDialog progressDialog;
	/**
	 * The download folder on external storage; the package file path below sits inside it and is
	 * later handed to the installer.
	 */
	final static String saveDirectory = Environment.getExternalStorageDirectory().getPath() + "/DalsaTec/";
	final static String apkFilePath = saveDirectory + "DalsaTec.apk";
	Context context;
	CancelCallback listener;

	/**
	 * A Handler built this way uses the looper of the thread that constructs the updater, so
	 * messages from the download thread are handled on that thread.
	 */
	Handler handler = new Handler(new UpdateMessageHandler(this));

	public AppUpdater(Context context) {
		this.context = context;
	}

	public void checkUpdate(ResultCallback listener) {
		VersionCheckTask task = new VersionCheckTask(context);
		task.setListener(listener);
		task.execute();
	}

	public void update(DalsaTecVersion version) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("话客更新");
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setMessage(version.getVersionDesc());
		builder.setCancelable(false);
		builder.setPositiveButton("立即更新", new UpdateConfirmListener(this, version));
		// The second button is offered only when getVersionRape is 2; otherwise the prompt can
		// only be accepted.
		if ((version.getVersionRape() != null) && (version.getVersionRape().intValue() == 2)) {
			builder.setNegativeButton("下次再说", new LaterClickListener(this));
		}
		builder.create().show();
	}

	protected void showDownloadDialog(DalsaTecVersion version) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("话客更新");
		builder.setCancelable(false);
		// progressBar and progressText must be assigned before the thread starts, because message
		// 3 writes to them.
		View progressView = LayoutInflater.from(context).inflate(2130903218,
				null);
		this.progressBar = ((ProgressBar) progressView
				.findViewById(2131296305));
		this.progressText = ((TextView) progressView
				.findViewById(2131296995));
		builder.setView(progressView);
		builder.setNegativeButton("取消", new CancelClickListener(this));
		this.progressDialog = builder.create();
		this.progressDialog.show();

		ApkDownloadThread thread = new ApkDownloadThread(this,
				version.getVersionUrl());
		thread.start();
	}

	public void setListener(CancelCallback callback) {
		this.listener = callback;
	}
}
