/*
 * Downloads an update package over HTTP on a background thread and writes it to the fixed file
 * path held by AppUpdater. It talks to that updater only through its handler and fields. After
 * each read it stores a percentage in progress and sends message 3. When the stream ends it sends
 * 1. A malformed address or an I/O error sends 2. The loop also stops, without sending a message,
 * once the updater's cancelled flag is set.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ApkDownloadThread extends Thread {
	final AppUpdater owner;
	private String url;

	public ApkDownloadThread(AppUpdater updater, String url) {
		super();
		this.owner = updater;
		this.url = url;
	}

	public void run() {
		try {
			URL url = new URL(HttpUtil.resolve(this.url));
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			InputStream is = null;
			FileOutputStream os = null;
			try {
			conn.connect();
			int length = conn.getContentLength();
			is = conn.getInputStream();
			File fileDir = new File(AppUpdater.saveDirectory);
			if (!fileDir.exists()) {
				fileDir.mkdir();
			}

			File file = new File(AppUpdater.apkFilePath);
			os = new FileOutputStream(file);
			byte[] bytes = new byte[1024];
			int count = 0;
			do {
				int readCount = is.read(bytes);
				count += readCount;
				// The count is cast to float before dividing so the result isn't truncated to 0;
				// e.g. 51200 of 204800 bytes gives 25.
				owner.progress = ((int) ((float) count / length * 100.0F));

				owner.handler.sendEmptyMessage(3);
				// Message 3 is sent before this check, so the final read also triggers a progress
				// update before message 1 asks for the install.
				if (readCount <= 0) {
					owner.handler.sendEmptyMessage(1);
					break;
				}
				os.write(bytes, 0, readCount);
			} while (!owner.cancelled);

			} finally {
				// The closes are nested so each resource is still released if an earlier close
				// throws.
				try {
					if (os != null) os.close();
				} finally {
					try {
						if (is != null) is.close();
					} finally {
						conn.disconnect();
					}
				}
			}
			// This return skips the failure message below; only the caught exceptions reach it.
			return;
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		owner.handler.sendEmptyMessage(2);
	}
}
