/*
 * Reacts to the feedback screen's image upload, keyed by arg1: 0 means the upload failed, 1 means
 * it succeeded, and 2 asks to start the upload for the feedback id in obj. Cases 0 and 1 first
 * close the progress dialog if one exists and log how long it was open, measured from the upload
 * start time. On success the reply screen opens and this screen finishes.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import net.dalsatec.R;
import net.dalsatec.activity.FeedBackActivity;
import net.dalsatec.activity.FeedBackReplayActivity;

public class FeedBackHandler extends Handler {

    final FeedBackActivity activity;

    public FeedBackHandler(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // arg2 carries the upload type, and only case 2 uses it, passing it on to uploadImage.
        int info = msg.arg2;
        switch (msg.arg1) {
            case 0:
                if (FeedBackActivity.getProgressDialog(activity) != null) {
                    FeedBackActivity.getProgressDialog(activity).dismissIfShowing();
                    FeedBackActivity.setElapsedTime(activity, System.currentTimeMillis());
                    Log.e("dialog2运转时间", "" + (FeedBackActivity.getElapsedTime(activity) - FeedBackActivity.getUploadStartTime(activity)));
                }
                // On failure the screen stays open, with the error image in the picture view.
                FeedBackActivity.getPictureView(activity).setImageDrawable(activity.getResources().getDrawable(R.drawable.upload_error));
                ToastUtil.showToast(activity, "图片上传失败，请重新上传！");
                break;
            case 1:
                if (FeedBackActivity.getProgressDialog(activity) != null) {
                    FeedBackActivity.getProgressDialog(activity).dismissIfShowing();
                    FeedBackActivity.setElapsedTime(activity, System.currentTimeMillis());
                    Log.e("dialog2运转时间", "" + (FeedBackActivity.getElapsedTime(activity) - FeedBackActivity.getUploadStartTime(activity)));
                }
                ToastUtil.showToast(activity, "图片上传成功！");
                Intent intent = new Intent();
                intent.setClass(activity, FeedBackReplayActivity.class);
                activity.startActivity(intent);
                activity.finish();
                break;
            case 2:
                String fdid = (String) msg.obj;
                FeedBackActivity.uploadImage(activity, FeedBackActivity.getImageFile(activity), info, fdid);
                break;
        }
    }
}
