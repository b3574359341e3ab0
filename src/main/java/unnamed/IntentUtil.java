/*
 * Static helpers that build an Intent for one target screen or system action and launch it.
 * openWebPage, dialPhone and the helper-page methods go through start, which adds
 * FLAG_ACTIVITY_NEW_TASK only when the Context is not an Activity. installApk always adds that
 * flag itself, and sendSms needs an Activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

import net.dalsatec.activity.HelperActivity;
import net.dalsatec.activity.WebActivity;

/**
 * 常用跳转：网页、拨号、帮助页、安装、短信
 */
public class IntentUtil {

	/**
	 * 打开内置网页。type 1：链接已带参数，以 & 追加用户编号；2：以 ? 追加；3：原样打开
	 */
	public static void openWebPage(Context context, String title, String url, int type) {
		// Falls back to "0" when no user id is saved, so types 1 and 2 always append a userId
		// value. For example, type 2 turns ".../page" into ".../page?userId=0". Any other type
		// leaves the URL unchanged.
		String userId = PreferenceStore.getInstance(context).getString("userId", "0");
		if (type == 1) {
			url = url + "&userId=" + userId;
		} else if (type == 2) {
			url = url + "?userId=" + userId;
		}
		Intent intent = new Intent(context, WebActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		start(context, intent);
	}

	/**
	 * 打开拨号界面
	 */
	public static void dialPhone(Context context, String phone) {
		// Only opens the dialer with the number filled in; no call is placed, and the number goes
		// into the tel: URI unencoded.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
		start(context, intent);
	}

	/**
	 * 打开帮助页，图片为 drawable 资源
	 */
	public static void openHelperPage(Context context, int imgId) {
		openHelperPageWithFlag(context, imgId, false);
	}

	/**
	 * 打开帮助页；flag 为 true 时关闭帮助页记下 HelperActivity.helperDone
	 */
	public static void openHelperPageWithFlag(Context context, int imgId, boolean flag) {
		Intent intent = new Intent(context, HelperActivity.class);
		intent.putExtra("imgId", imgId);
		intent.putExtra("bool", flag);
		start(context, intent);
	}

	/**
	 * 安装下载好的 apk
	 */
	public static void installApk(Context context, File apkFile) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The package-archive MIME type makes the system hand this file URI to the package
		// installer.
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		// Set directly rather than through start, so the flag is added even when an Activity is
		// passed.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 打开短信编辑界面
	 */
	public static void sendSms(Activity activity, String phone, String body) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
		// sms_body is the extra the messaging app reads to prefill the message text.
		intent.putExtra("sms_body", body);
		activity.startActivity(intent);
	}

	/**
	 * Shared launcher for the Context-based helpers above.
	 */
	private static void start(Context context, Intent intent) {
		// 从服务或 Application 打开时需要新任务
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
