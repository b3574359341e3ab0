/*
 * Rebuilds a Notification through Notification.Builder. The constructor copies the given
 * Notification's time, icon, content view, ticker, sound, vibration, lights, defaults, delete
 * intent and flag-derived settings. It also takes the title, text, intents, large icon, progress
 * and priority as separate arguments. Callers may then add actions or an expanded style before
 * calling build. Each style method constructs its style around the shared builder, so it applies
 * to the next build.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import java.util.ArrayList;

class NotificationWrapper
{
	private Notification.Builder builder;

	public NotificationWrapper(Context context, Notification notification,
			CharSequence contentTitle, CharSequence contentText,
			CharSequence contentInfo, RemoteViews tickerView, int number,
			PendingIntent contentIntent, PendingIntent fullScreenIntent,
			Bitmap largeIcon, int progressMax, int progress,
			boolean progressIndeterminate, boolean usesChronometer,
			int priority, CharSequence subText) {
		// Three booleans come from masking notification.flags; e.g. flags with FLAG_AUTO_CANCEL
		// set give setAutoCancel(true), and FLAG_HIGH_PRIORITY becomes the full-screen intent's
		// high-priority argument.
		builder = new Notification.Builder(context)
				.setWhen(notification.when)
				.setSmallIcon(notification.icon, notification.iconLevel)
				.setContent(notification.contentView)
				.setTicker(notification.tickerText, tickerView)
				.setSound(notification.sound, notification.audioStreamType)
				.setVibrate(notification.vibrate)
				.setLights(notification.ledARGB, notification.ledOnMS,
						notification.ledOffMS)
				.setOngoing((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0)
				.setOnlyAlertOnce((notification.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
				.setAutoCancel((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0)
				.setDefaults(notification.defaults)
				.setContentTitle(contentTitle)
				.setContentText(contentText)
				.setSubText(subText)
				.setContentInfo(contentInfo)
				.setContentIntent(contentIntent)
				.setDeleteIntent(notification.deleteIntent)
				.setFullScreenIntent(fullScreenIntent, (notification.flags & Notification.FLAG_HIGH_PRIORITY) != 0)
				.setLargeIcon(largeIcon)
				.setNumber(number)
				.setUsesChronometer(usesChronometer)
				.setPriority(priority)
				.setProgress(progressMax, progress, progressIndeterminate
				);
	}

	public void addAction(int icon, CharSequence title, PendingIntent intent) {
		builder.addAction(icon, title, intent);
	}

	/**
	 * The summary is set only when setSummaryText is true; otherwise the style has no summary
	 * line.
	 */
	public void setBigTextStyle(CharSequence bigContentTitle, boolean setSummaryText,
			CharSequence summaryText, CharSequence bigText) {
		Notification.BigTextStyle style = new Notification.BigTextStyle(builder)
				.setBigContentTitle(bigContentTitle).bigText(bigText);

		if (setSummaryText) {
			style.setSummaryText(summaryText);
		}
	}

	/**
	 * bigLargeIcon is applied only when setBigLargeIcon is true, so the large icon given to the
	 * constructor stays in the expanded view otherwise.
	 */
	public void setBigPictureStyle(CharSequence bigContentTitle,
			boolean setSummaryText, CharSequence summaryText, Bitmap bigPicture,
			Bitmap bigLargeIcon, boolean setBigLargeIcon) {
		Notification.BigPictureStyle style = new Notification.BigPictureStyle(
				builder).setBigContentTitle(bigContentTitle)
				.bigPicture(bigPicture);

		if (setBigLargeIcon) {
			style.bigLargeIcon(bigLargeIcon);
		}
		if (setSummaryText) {
			style.setSummaryText(summaryText);
		}
	}

	/**
	 * Lines are added in list order; a null list throws NullPointerException in the loop.
	 */
	public void setInboxStyle(CharSequence bigContentTitle, boolean setSummaryText,
			CharSequence summaryText, ArrayList<CharSequence> lines) {
		Notification.InboxStyle style = new Notification.InboxStyle(builder)
				.setBigContentTitle(bigContentTitle);

		if (setSummaryText) {
			style.setSummaryText(summaryText);
		}
		for (CharSequence line : lines) {
			style.addLine(line);
		}
	}

	/**
	 * Each call builds a new Notification from the builder's current state, so actions or styles
	 * added later affect only later builds.
	 */
	public Notification build() {
		return builder.build();
	}
}
