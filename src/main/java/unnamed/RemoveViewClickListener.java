/*
 * Removes one fixed view from its container when the bound view is clicked.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import net.dalsatec.activity.CreateGoodsActivity;

public class RemoveViewClickListener implements View.OnClickListener {
	
	final CreateGoodsActivity activity;
	private LinearLayout container;
	private View view;
	
	public RemoveViewClickListener(CreateGoodsActivity activity, LinearLayout container, View view) {
		this.activity = activity;
		this.container = container;
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		// If the view is no longer a child of the container, ViewGroup.removeView leaves the
		// container unchanged.
		this.container.removeView(this.view);
	}

}
