package unnamed;

/**
 * 长文本样式（NotificationFactory 交给 setBigTextStyle）
 */
public class BigPictureStyle extends BaseBean
{
	CharSequence bigText;
}
