/*
 * Package-private strategy interface: each implementation turns a filled NotificationBuilder into
 * a Notification.
 */
package unnamed;

import android.app.Notification;

/**
 * 由 NotificationBuilder 收集的字段生成通知
 */
interface NotificationBuilder2
{
	Notification build(NotificationBuilder builder);
}
