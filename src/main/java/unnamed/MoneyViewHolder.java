/*
 * Caches a money row's detail, total and time views, stored as the row's tag.
 */
package unnamed;

import android.widget.TextView;

class MoneyViewHolder{
	public TextView detailText;
	public TextView totalText;
	public TextView timeText;
}
