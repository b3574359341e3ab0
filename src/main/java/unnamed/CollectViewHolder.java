/*
 * Holds the views of one collect row, cancel button included, for reuse by CollectAdapter.
 */
package unnamed;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class CollectViewHolder {
	public ImageView image;
	public TextView name;
	public TextView remark;
	public Button cancelButton;
}
