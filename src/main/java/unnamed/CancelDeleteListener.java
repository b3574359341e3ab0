/*
 * Handles the dismissing button of the image-delete dialog: it only cancels the dialog and leaves
 * the goods images unchanged.
 */
package unnamed;

import android.content.DialogInterface;

import net.dalsatec.activity.DisposeGoodsActivity;

/**
 * 取消删除商品图片，只关闭对话框
 */
public class CancelDeleteListener implements DialogInterface.OnClickListener {

	final DisposeGoodsActivity activity;

	public CancelDeleteListener(DisposeGoodsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
