/*
 * Reloads PriorityOrdersFragment from page 1 on any received broadcast, clearing adapter so the
 * result replaces the list; it sends no keyword or category and uses whatever handler the fragment
 * holds at that moment.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PriorityOrderReceiver extends BroadcastReceiver {
    final PriorityOrdersFragment owner;

    PriorityOrderReceiver(PriorityOrdersFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        owner.adapter = null;
        owner.page = 1;
        new OrderListTask2(owner.getActivity(), owner.handler, owner.page, 5, null,
                null).execute();
    }

}
