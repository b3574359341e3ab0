// Stand-in for cn.sharesdk.onekeyshare.OnekeyShare (ShareSDK's one-key share UI, not available here).
// show() presents a simple share sheet listing "Wechat", "QQ" and "ShortMessage". Picking one
// reports onComplete(platform, 0, new HashMap()) to the callback; cancelling reports onCancel.
// Nothing is really sent. The callback is read when the user answers, since most callers set it
// after show().
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

public class OnekeyShare {
	private static final String[] PLATFORMS = { "Wechat", "QQ", "ShortMessage" };

	private String title;
	private String titleUrl;
	private String text;
	private String url;
	private String site;
	private String siteUrl;
	private PlatformActionListener callback;

	public void disableSSOWhenAuthorize() {
	}

	public void setDialogMode() {
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleUrl(String titleUrl) {
		this.titleUrl = titleUrl;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public void setSiteUrl(String siteUrl) {
		this.siteUrl = siteUrl;
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	public void show(Context context) {
		new AlertDialog.Builder(context)
				.setTitle(title != null ? title : "分享")
				.setItems(PLATFORMS, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (callback != null) {
							callback.onComplete(new Platform(PLATFORMS[which]), 0, new HashMap<String, Object>());
						}
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
						if (callback != null) {
							callback.onCancel(null, 0);
						}
					}
				})
				.show();
	}
}
