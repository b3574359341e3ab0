/*
 * Dispatches friend-list and share-notice results on the UI thread by msg.what. Code 1 carries the
 * friend list, 3 reports that the server accepted the share, and 2 reports that it failed. Any
 * other code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

import net.dalsatec.activity.InviteFriendsActivity;
import net.dalsatec.activity.TaskListActivity;

public class InviteFriendsHandler extends Handler {
	
	final InviteFriendsActivity activity;

	public InviteFriendsHandler(InviteFriendsActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			// 获取到的好友列表
			InviteFriendsActivity.getContentLayout(activity).setVisibility(View.GONE);
			List list = (List) msg.obj;
			// A null or empty list shows the empty view instead of the list. Otherwise a new
			// adapter replaces any earlier one.
			if (list != null && list.size() > 0) {
				UserInfoAdapter adapter = new UserInfoAdapter(activity, list);
				InviteFriendsActivity.getFriendsList(activity).setAdapter(adapter);
				InviteFriendsActivity.getEmptyView(activity).setVisibility(View.GONE);
				InviteFriendsActivity.getFriendsList(activity).setVisibility(View.VISIBLE);
			} else {
				InviteFriendsActivity.getEmptyView(activity).setVisibility(View.VISIBLE);
				InviteFriendsActivity.getFriendsList(activity).setVisibility(View.GONE);
			}
		} else if (msg.what == 3) {
			// 通知服务器成功
			TaskListActivity.inviteSent = true;
			// inviteSent is a static field on TaskListActivity, so it stays set for this process,
			// not just this screen.
			ToastUtil.showToast(activity.getApplicationContext(), "分享邀请朋友成功!");
		} else if (msg.what == 2) {
			ToastUtil.showToast(activity.getApplicationContext(), "分享邀请朋友失败，请再试一次!");
		}
	}

}
