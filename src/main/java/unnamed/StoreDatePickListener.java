/*
 * Writes the chosen area into the activity's city field as "province-city-district". The stored
 * province and city names are joined with the name picked by index from the activity's name array;
 * e.g. "P", "C" and a pick of "D" give "P-C-D".
 */
package unnamed;

import android.content.DialogInterface;

import net.dalsatec.activity.StoreJoinActivity;

/**
 * 选择区域后显示“省-市-区”
 */
public class StoreDatePickListener implements DialogInterface.OnClickListener{

	final StoreJoinActivity activity;
	
	public StoreDatePickListener(StoreJoinActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		String address = StoreJoinActivity.getCityNames(activity)[which];
		StoreJoinActivity.getCityText(activity).setText(StoreJoinActivity.getProvinceName(activity) + "-" 
				+ StoreJoinActivity.getCityName(activity) + "-" + address);
	}

}
