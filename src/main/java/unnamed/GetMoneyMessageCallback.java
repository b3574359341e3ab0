/*
 * Updates the advert list on the earn screen from two messages: 0x01 brings a fresh list of
 * adverts, and 0x02 brings one advert to drop. The list and the adapter are kept on the activity,
 * and case 0x02 uses the adapter that case 0x01 stores there.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

import net.dalsatec.R;
import net.dalsatec.activity.GetMoneyActivity;
import net.dalsatec.entity.DalsaTecAdvert;

public class GetMoneyMessageCallback implements Handler.Callback {

    final GetMoneyActivity activity;

    public GetMoneyMessageCallback(GetMoneyActivity activity) {
        this.activity = activity;
    }

    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0x01:
                GetMoneyActivity.setAdverts(activity, (List) msg.obj);
                // A non-empty list hides the placeholder image and uses the normal title; an empty
                // list shows the image and the empty-list title.
                if (GetMoneyActivity.getAdverts(activity).size() > 0) {
                    GetMoneyActivity.getAdvertImage(activity).setVisibility(View.GONE);
                    GetMoneyActivity.getAdvertTitle(activity).setText(R.string.getmoney_table_title);
                } else {
                    GetMoneyActivity.getAdvertImage(activity).setVisibility(View.VISIBLE);
                    GetMoneyActivity.getAdvertTitle(activity).setText(R.string.getmoney_table_title_empty);
                }
                // A new adapter is built on every 0x01 message, replacing the one shown before.
                GetMoneyActivity.setAdapter(activity, new AdvertAdapter(activity, GetMoneyActivity.getAdverts(activity), 1));
                GetMoneyActivity.getAdvertList(activity).setAdapter(GetMoneyActivity.getAdapter(activity));
                break;
            case 0x02:
                DalsaTecAdvert advert = (DalsaTecAdvert) msg.obj;
                // The advert is taken off the shown list first and then deleted from storage
                // through AdvertDao.
                GetMoneyActivity.getAdapter(activity).removeAdvert(advert);
                new AdvertDao(activity).deleteScore(advert);
                break;
        }
        return false;
    }
}
