/*
 * Caches the background, icon, check mark, prize and day views of one sign-in cell, stored as the
 * cell's tag.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class SignInViewHolder {
	public RelativeLayout background;
	public ImageView icon;
	public ImageView checkIcon;
	public TextView prizeText;
	public TextView dayText;
}
