/*
 * Adds nothing to TipDialog; it only gives the loading prompt its own type.
 */
package unnamed;

import android.content.Context;

/**
 * 加载中提示框
 */
public class LoadingDialog extends TipDialog {

	public LoadingDialog(Context context) {
		super(context);
	}
}
