/*
 * Package-private fields only; a big-picture style reads these two bitmaps and the hide flag.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * 大图样式（NotificationFactory 交给 setBigPictureStyle）
 */
public class InboxStyle extends BaseBean
{
	Bitmap bigPicture;
	Bitmap largeIcon;
	boolean hideLargeIcon;
}
