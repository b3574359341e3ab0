package unnamed;

/**
 * 通知的展开样式（NotificationBuilder.style），由 NotificationFactory 按子类交给 NotificationWrapper
 */
public abstract class BaseBean
{
	CharSequence title;
	CharSequence summary;
	boolean showSummary;
}
