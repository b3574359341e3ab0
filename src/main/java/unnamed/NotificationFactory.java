/*
 * Turns a NotificationBuilder's settings into a Notification through NotificationWrapper. build
 * copies the builder's fields into a new wrapper and adds each action in list order. It then
 * applies at most one style, picked by its class, and returns the wrapper's result.
 */
package unnamed;

import android.app.Notification;

class NotificationFactory implements NotificationBuilder2
{
	static final NotificationFactory instance = new NotificationFactory();

	NotificationFactory()
	{
	}
	
	@Override
	public Notification build(NotificationBuilder builder)
	{
		NotificationWrapper extensionStyle = new NotificationWrapper(builder.context, builder.notification, builder.contentTitle, builder.contentText, builder.contentInfo, builder.contentView, builder.number, builder.contentIntent, builder.fullScreenIntent, builder.largeIcon, builder.progressMax, builder.progress, builder.indeterminate, builder.autoCancel, builder.priority, builder.subText);
		
		for (NotificationAction action : builder.actions)
		{
			extensionStyle.addAction(action.icon, action.title, action.intent);
		}
		
		// The first matching class check picks the style. A BigPictureStyle supplies bigText to
		// setBigTextStyle, a TextListHolder supplies texts to setInboxStyle, and an InboxStyle
		// supplies bigPicture and icon settings to setBigPictureStyle. A null or other style adds
		// none.
		if( builder.style != null )
		{
			if( builder.style instanceof BigPictureStyle )
			{
				final BigPictureStyle style = (BigPictureStyle)builder.style;
				extensionStyle.setBigTextStyle(style.title, style.showSummary, style.summary, style.bigText);
			}
			else if( builder.style instanceof TextListHolder )
			{
				final TextListHolder style = (TextListHolder)builder.style;
				extensionStyle.setInboxStyle(style.title, style.showSummary, style.summary, style.texts);
			}
			else if( builder.style instanceof InboxStyle )
			{
				final InboxStyle style = (InboxStyle)builder.style;
				extensionStyle.setBigPictureStyle(style.title, style.showSummary, style.summary, style.bigPicture, style.largeIcon, style.hideLargeIcon);
			}
		}
		
		return extensionStyle.build();
	}
	
}
