package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of one merchant row; the collect label is read by CollectClickListener.
 */
class OrgViewHolder {
	public ImageView merImage;
	public ImageView returnIcon;
	public ImageView vipIcon;
	public ImageView exchangeIcon;
	public TextView nameText;
	public TextView distanceText;
	public TextView addressText;
	public TextView collectText;
	public TextView callButton;
}
