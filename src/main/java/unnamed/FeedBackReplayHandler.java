/*
 * Shows the feedback replies: a list in obj becomes a new FeedBackAdapter on the reply list view,
 * replacing any earlier adapter, while a null obj leaves the view untouched.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import net.dalsatec.activity.FeedBackReplayActivity;

public class FeedBackReplayHandler extends Handler {

    final FeedBackReplayActivity activity;

    public FeedBackReplayHandler(FeedBackReplayActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        List list = (List) msg.obj;
        if (list != null) {
            FeedBackAdapter adapter = new FeedBackAdapter(activity, list);
            FeedBackReplayActivity.getReplyList(activity).setAdapter(adapter);
        }
    }
}
