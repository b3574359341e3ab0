/*
 * Holds a row's icon, text and checkbox views; AddressAdapter fills every field except tag and
 * stores the holder with setTag on removable address rows.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

//提高Adapter的性能
public class ViewHolder{
	public ImageView icon = null;
	public TextView title = null;
	public TextView subtitle = null;
	public TextView address = null;
	
	public CheckBox checkBox = null;
	
	public Object tag = null;
}
