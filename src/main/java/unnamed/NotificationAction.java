/*
 * Plain holder of one notification button: its icon id, its label and the PendingIntent fired on
 * tap.
 */
package unnamed;

import android.app.PendingIntent;

/**
 * 通知上的一个按钮
 */
public class NotificationAction
{
	int icon;
	CharSequence title;
	PendingIntent intent;
}
