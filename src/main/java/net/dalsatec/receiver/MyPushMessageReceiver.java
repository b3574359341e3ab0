/*
 * Handles Baidu push callbacks. A successful bind passes the stored phone number, channel id and
 * user id to BindChannelTask. Each pass-through message is parsed as a DalsaTecPublishTask and
 * handed to the static task callback, if one is set.
 */
package net.dalsatec.receiver;

import android.content.Context;

import com.baidu.android.pushservice.PushMessageReceiver;

import net.dalsatec.entity.DalsaTecPublishTask;

import unnamed.BindChannelTask;
import unnamed.JsonUtil;
import unnamed.PreferenceStore;
import unnamed.TaskCallback;

/**
 * 百度推送消息接收：绑定成功后上报推送渠道；推送来的任务交给任务列表
 */
public class MyPushMessageReceiver extends PushMessageReceiver {

	/**
	 * 任务列表页面（TaskListActivity）设置的任务回调
	 */
	private static TaskCallback taskCallback = null;

	/**
	 * The callback is static and shared; setting it to null stops delivery, and messages that
	 * arrive with no callback are dropped.
	 */
	public static void setTaskCallback(TaskCallback callback) {
		taskCallback = callback;
	}

	@Override
	public void onBind(Context context, int errorCode, String appid, String userId, String channelId,
			String requestId) {
		// 绑定成功：上报用户的推送渠道
		if (errorCode == 0) {
			// An empty string is passed when no phone number is stored.
			String telPhone = PreferenceStore.getInstance(context).getString("userTelephone", "");
			new BindChannelTask(telPhone, channelId, userId).execute();
		}
	}

	@Override
	public void onMessage(Context context, String message, String customContentString) {
		// 透传消息为推荐的任务（JSON）
		DalsaTecPublishTask task = JsonUtil.fromJson(message, DalsaTecPublishTask.class);
		if (taskCallback != null) {
			taskCallback.onPublishTask(task);
		}
	}
}
