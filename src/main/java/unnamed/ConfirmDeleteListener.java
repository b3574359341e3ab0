/*
 * Handles the confirming button of the image-delete dialog: it removes the goods image at the
 * index captured when the listener was created.
 */
package unnamed;

import android.content.DialogInterface;

import net.dalsatec.activity.DisposeGoodsActivity;

/**
 * 确认删除商品图片
 */
public class ConfirmDeleteListener implements DialogInterface.OnClickListener {

	final DisposeGoodsActivity activity;
	private final int index;

	public ConfirmDeleteListener(DisposeGoodsActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.activity.removeImage(this.index);
	}

}
