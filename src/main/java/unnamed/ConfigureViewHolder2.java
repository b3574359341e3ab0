/*
 * Caches the name TextView of one configuration row.
 */
package unnamed;

import android.widget.TextView;

/**
 * 配置项的view holder
 */
class ConfigureViewHolder2 {
	public TextView nameText;

}
