/*
 * Reads the stored adverts off the UI thread and posts them to the activity's handler as message
 * 0x01, with the list in obj.
 */
package unnamed;

import java.util.List;

import net.dalsatec.activity.GetMoneyActivity;
import net.dalsatec.entity.DalsaTecAdvert;

public class AdvertLoadThread extends Thread {

    final GetMoneyActivity activity;

    public AdvertLoadThread(GetMoneyActivity activity) {
        this.activity = activity;
    }

    public void run() {
        List<DalsaTecAdvert> adverts = new AdvertDao(activity).getScores();
        // The same handler both builds and sends the message, so the list reaches it unchanged.
        GetMoneyActivity.getHandler(activity).sendMessage(GetMoneyActivity.getHandler(activity).obtainMessage(0x01, adverts));
    }
}
