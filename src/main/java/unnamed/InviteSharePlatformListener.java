/*
 * Reacts to the outcome of sharing an invitation through a share platform. On success it maps the
 * platform name to a share type. Unless the pending-share flag is set, it starts a ShareCheckTask
 * that reports the share to the server and answers through the activity's handler.
 */
package unnamed;

import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

import net.dalsatec.activity.InviteFriendsActivity;

/**
 * Share callbacks for invitations. onError shows a toast and clears the pending flag, as on
 * cancel.
 */
public class InviteSharePlatformListener implements PlatformActionListener {
	
	final InviteFriendsActivity activity;

	public InviteSharePlatformListener(InviteFriendsActivity activity) {
		this.activity = activity;
	}

	public void onError(Platform platform, int action, Throwable t) {
		Log.e("Share", "-------->>> 分享失败", t);
		Toast.makeText(activity, "邀请失败", Toast.LENGTH_SHORT).show();
		InviteFriendsActivity.setPendingShare(activity, false);
	}

	public void onComplete(Platform platform, int id, HashMap<String, Object> res) {
		Log.i("Share", "-------->>> 分享成功");
		Log.e("Share", "-------->>> platform:" + platform.getName());
		String platformName = platform.getName();
		// Type 0 stands for an unrecognized platform name, and nothing is sent for it.
		int type = 0;
		// The flag is cleared first and then set again only for ShortMessage. The SMS case
		// therefore gets a type, but the check below skips the server notice and leaves the flag
		// set.
		InviteFriendsActivity.setPendingShare(activity, false);
		if (platformName.equals("ShortMessage")) {
			InviteFriendsActivity.setPendingShare(activity, true);
			type = TaskClickListener.SHARE_SMS_TYPE;
		} else if (platformName.equals("Wechat")) {
			type = TaskClickListener.SHARE_WECHAT_TYPE;
		} else if (platformName.equals("QQ")) {
			type = TaskClickListener.SHARE_QQ_TYPE;
		}
		// Only a nonzero type with the flag clear reaches the task, which the lines above allow
		// only for Wechat and QQ.
		if (type != 0 && !InviteFriendsActivity.isPendingShare(activity)) {
			// 通知服务器
			new ShareCheckTask(activity, type, InviteFriendsActivity.getHandler(activity)).execute();
		}
		
	}

	public void onCancel(Platform platform, int action) {
		Log.i("Share", "-------->>> 分享取消");
		Toast.makeText(activity, "邀请已取消", Toast.LENGTH_SHORT).show();
		InviteFriendsActivity.setPendingShare(activity, false);
	}

}
