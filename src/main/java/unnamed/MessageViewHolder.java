/*
 * Caches the name, status and unread-count views of one contact row.
 */
package unnamed;

import android.widget.TextView;

/**
 * 
 * 会话通知列表项目的view holder
 */
class MessageViewHolder {
	public TextView nameText;
	public TextView statusText;
	public TextView unreadCount;
}
