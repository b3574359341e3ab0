/*
 * Collects notification settings and hands itself to NotificationFactory.instance to produce the
 * Notification. Some setters write straight to the wrapped Notification (icon, ticker, flags,
 * defaults). Others only store fields on the builder, which build passes along to the factory. The
 * constructor stamps the time and the default priority, so the time is set at construction, not
 * when build is called.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import java.util.ArrayList;

public class NotificationBuilder {
    Context context;
    int number; // 计数
    CharSequence contentInfo; // 内容消息
    Bitmap largeIcon;
    PendingIntent contentIntent, fullScreenIntent;
    CharSequence contentTitle, contentText, subText;
    RemoteViews contentView;
    boolean autoCancel;
    Notification notification;
    BaseBean style; // 信息样式
    ArrayList<NotificationAction> actions = new ArrayList<>();
    int priority; // 优先级
    int progress;
    int progressMax;
    boolean indeterminate;

    public NotificationBuilder(Context context) {
        this.context = context;
        notification = new Notification();
        notification.when = System.currentTimeMillis();
        // -1 is the value of Notification.STREAM_DEFAULT.
        notification.audioStreamType = -1;
        priority = Notification.PRIORITY_DEFAULT;
    }

    public NotificationBuilder setIcon(int icon) {
        notification.icon = icon;
        return this;
    }

    public NotificationBuilder setContentTitle(CharSequence contentTitle) {
        this.contentTitle = contentTitle;
        return this;
    }

    public NotificationBuilder setContentText(CharSequence contentText) {
        this.contentText = contentText;
        return this;
    }

    public NotificationBuilder setContentIntent(PendingIntent contentIntent) {
        this.contentIntent = contentIntent;
        return this;
    }

    public NotificationBuilder setTicker(CharSequence tickerText) {
        notification.tickerText = tickerText;
        return this;
    }

    /** 设置点击后 自动消除 */
    public NotificationBuilder setAutoCancel(boolean autoCancel) {
        setFlag(Notification.FLAG_AUTO_CANCEL, autoCancel);
        return this;
    }

    public NotificationBuilder setDefaults(int defaults) {
        notification.defaults = defaults;
        // Asking for default lights also sets FLAG_SHOW_LIGHTS; DEFAULT_ALL includes
        // DEFAULT_LIGHTS, so it turns the flag on.
        if ((defaults & Notification.DEFAULT_LIGHTS) != 0) {
            notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        }
        return this;
    }

    /**
     * Sets or clears only the bits in mask and leaves the other flags as they are.
     */
    private void setFlag(int mask, boolean value) {
        if (value) {
            notification.flags |= mask;
        } else {
            notification.flags &= ~mask;
        }
    }

    public Notification build() {
        return NotificationFactory.instance.build(this);
    }

}
