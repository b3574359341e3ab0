/*
 * Cancels the dialog when its button is pressed, ignoring which button it was and the stored
 * activity.
 */
package unnamed;

import android.content.DialogInterface;

import net.dalsatec.activity.CreateGoodsActivity;

public class DialogCancelListener implements DialogInterface.OnClickListener {
	
	final CreateGoodsActivity activity;
	
	public DialogCancelListener(CreateGoodsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// cancel() also fires any OnCancelListener set on the dialog.
		dialog.cancel();
	}

}
