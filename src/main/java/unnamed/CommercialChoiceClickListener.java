/*
 * Handles a photo source choice in a dialog. For listener type 1, item 0 opens the camera and item
 * 1 the gallery; other types and items do nothing.
 */
package unnamed;

import android.content.DialogInterface;

import net.dalsatec.activity.CommercialDataModificationActivity;

public class CommercialChoiceClickListener implements DialogInterface.OnClickListener {
	private int listenerType;
	
	final CommercialDataModificationActivity activity;
	
	public CommercialChoiceClickListener(CommercialDataModificationActivity activity, int type){
		this.activity =activity;
		this.listenerType = type;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(listenerType == 1){
			if(which == 0){
				activity.openCamera();
			}else if(which == 1){
				activity.openGallery();
			}
		}
	} 

}
