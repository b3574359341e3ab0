/*
 * Click listener bound to one property row: it removes exactly that row from its container,
 * whichever view was clicked.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import net.dalsatec.activity.DisposeGoodsActivity;

/**
 * 删除商品处理界面的一行属性
 */
public class RemoveRowListener implements View.OnClickListener {

	final DisposeGoodsActivity activity;
	private LinearLayout container;
	private View row;

	public RemoveRowListener(DisposeGoodsActivity activity, LinearLayout container, View row) {
		this.activity = activity;
		this.container = container;
		this.row = row;
	}

	@Override
	public void onClick(View v) {
		// removeView ignores a view that is no longer a child, so a second tap does nothing.
		this.container.removeView(this.row);
	}

}
