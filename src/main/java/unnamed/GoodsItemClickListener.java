/*
 * Removes the image at a position fixed when the listener was built, whichever dialog button is
 * pressed. That position must still be valid at click time.
 */
package unnamed;

import android.content.DialogInterface;

import net.dalsatec.activity.CreateGoodsActivity;

public class GoodsItemClickListener implements DialogInterface.OnClickListener {
	
	final CreateGoodsActivity activity;
	private final int position;
	
	public GoodsItemClickListener(CreateGoodsActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.activity.removeImage(this.position);
	}

}
