/*
 * Confirms with a dialog, then downloads the task's APK on a background thread into saveDirectory
 * under apkName. Back on the handler's thread, it dismisses the progress dialog, opens the
 * installer on success and sends what 1 or 2. The handler both runs that Runnable and receives the
 * codes, so it must run on the UI thread for the dialog work.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Handler;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.dalsatec.entity.DalsaTecPublishTask;

/**
 * 下载任务：确认后下载任务的 apk 并安装，完成后向 handler 发送 1（成功）或 2（失败）
 */
public class PublishDownloader {
	/**
	 * Evaluated once when the class loads, from the external storage root.
	 */
	final static String saveDirectory = Environment.getExternalStorageDirectory().getPath() + "/DalsaTec/";
	private Context context;
	private Handler handler;
	private String apkName;
	private TipDialog progressDialog;

	public PublishDownloader(Context context, Handler handler, String apkName) {
		this.context = context;
		this.handler = handler;
		this.apkName = apkName;
	}

	/**
	 * 确认下载任务应用
	 */
	public void showPublishDialog(final DalsaTecPublishTask task) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(task.getTaskTitle());
		builder.setMessage("下载并安装应用即可完成任务");
		// Back presses and outside touches do not close it, so the user must pick one of the two
		// buttons.
		builder.setCancelable(false);
		builder.setPositiveButton("立即下载", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				download(task.getTaskUrl());
			}
		});
		// A null listener just dismisses the dialog; nothing is sent to the handler on cancel.
		builder.setNegativeButton("取消", null);
		builder.create().show();
	}

	private void download(final String url) {
		// The field holds the dialog that the posted Runnable later dismisses.
		progressDialog = new TipDialog(context);
		progressDialog.show();
		progressDialog.setMessage("下载中...");
		new Thread() {
			public void run() {
				final File file = new File(saveDirectory, apkName);
				boolean ok = false;
				HttpURLConnection conn = null;
				InputStream is = null;
				FileOutputStream os = null;
				try {
					conn = (HttpURLConnection) new URL(HttpUtil.resolve(url)).openConnection();
					conn.connect();
					// Any status other than 200 leaves ok false without an exception, so the
					// failure code is sent.
					if (conn.getResponseCode() == 200) {
						is = conn.getInputStream();
						// Creates missing folders; FileOutputStream overwrites an existing file of
						// the same name.
						file.getParentFile().mkdirs();
						os = new FileOutputStream(file);
						byte[] bytes = new byte[1024];
						int count;
						// Copies in 1 KB chunks until read returns -1 at end of stream.
						while ((count = is.read(bytes)) > 0) {
							os.write(bytes, 0, count);
						}
						// Closed here so ok is set only after the data is written out; the finally
						// block's second close has no effect.
						os.close();
						is.close();
						ok = true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					closeQuietly(os);
					closeQuietly(is);
					if (conn != null) {
						conn.disconnect();
					}
				}
				// Copied into a final local so the anonymous Runnable can capture it.
				final boolean done = ok;
				handler.post(new Runnable() {
					public void run() {
						progressDialog.dismissIfShowing();
						if (done) {
							// The installer is requested before message 1 is sent.
							IntentUtil.installApk(context, file);
							handler.sendEmptyMessage(1);
						} else {
							handler.sendEmptyMessage(2);
						}
					}
				});
			}
		}.start();
	}

	/**
	 * Close errors are ignored because the result has already been decided by then.
	 */
	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}
}
