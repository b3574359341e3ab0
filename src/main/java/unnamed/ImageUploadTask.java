/*
 * Uploads one card image to the front or back servlet, chosen by side. It reports to the
 * activity's result handler with the parsed result code in arg1 and the side in arg2.
 */
package unnamed;

import android.os.Message;

import java.io.File;

import net.dalsatec.activity.AddBankcardActivity;

public class ImageUploadTask implements Runnable {
	final AddBankcardActivity activity;
	private final int side;
	private final File imageFile;

	public ImageUploadTask(AddBankcardActivity activity, int side,
			File imageFile) {
		this.activity = activity;
		this.side = side;
		this.imageFile = imageFile;
	}

	public void run() {
		String url = "";
		if(side == 0){
			url = "https://www.appserver.example/UploadFrontIdCardServlet.do";
		}else{
			url = "https://www.appserver.example/UploadBackIdCardServlet.do";
		}
		Message msg = activity.resultHandler.obtainMessage();
		// A result that is not a number throws NumberFormatException here, and no message is sent.
		msg.arg1 = Integer.parseInt(ImageUploader.upload(imageFile, url));
		msg.arg2 = side;
		activity.resultHandler.sendMessage(msg);
	}
}
