/*
 * Uploads the feedback image on a worker thread and reports to the activity's handler, with the
 * parsed upload reply in arg1 and the type in arg2.
 */
package unnamed;

import android.os.Message;

import java.io.File;

import net.dalsatec.activity.FeedBackActivity;

public class FeedbackUploadRunnable implements Runnable {

    final FeedBackActivity activity;
    private final int type;
    private final String feedbackId;
    private final File imageFile;

    public FeedbackUploadRunnable(FeedBackActivity activity, int type, String fid, File file) {
        this.activity = activity;
        this.type = type;
        feedbackId = fid;
        imageFile = file;
    }

    public void run() {
        String url = "";
        // Only type 0 gets an upload address; any other type passes an empty URL.
        if (type == 0) {
            url = "https://www.upload.example/UploadFeedbackServlet.do?desString=" + TokenUtil.encodeTimestampToken() + "&fdid=" + feedbackId;
        }
        Message msg = activity.handler.obtainMessage();
        // A reply that is not a number throws NumberFormatException, and no message is sent.
        msg.arg1 = Integer.parseInt(ImageUploader.upload(imageFile, url));
        msg.arg2 = type;
        activity.handler.sendMessage(msg);
    }
}
