/*
 * Caches one user row's avatar and four text views after the first lookup.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 用户信息列表 项 视图部件持有者
 * 
 */
class UserInfoViewHolder {

	ImageView avatarView;
	TextView nameView;
	TextView phoneView;
	TextView registerTimeView;
	TextView birthdayView;
	
}
