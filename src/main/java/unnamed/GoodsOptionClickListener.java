/*
 * Handles a pick from a goods option list. The chosen label goes into the bound text view and the
 * amount field is cleared. When type is 2, the three known labels also set the unit label, the
 * convert price input mode and the extra content's visibility. The dialog is then cancelled.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.TextView;
import android.view.View;

import net.dalsatec.activity.CreateGoodsActivity;

public class GoodsOptionClickListener implements DialogInterface.OnClickListener {
	
	final CreateGoodsActivity activity;
	private final int type;
	private final TextView textView;
	private final String[] options;
	
	public GoodsOptionClickListener(CreateGoodsActivity activity, TextView textView, String[] options, int type) {
		this.activity = activity;
		this.textView = textView;
		this.options = options;
		this.type = type;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.textView.setText(this.options[which]);
		// Every pick clears the amount, so a value typed for the earlier option does not carry
		// over.
		CreateGoodsActivity.getGoodsMoneyEdit(this.activity).setText("");
		if(this.type == 2) {
			// Labels are matched exactly. Any other label under type 2 only updates the text and
			// clears the amount.
			if("现金直购".equals(this.options[which])) {
				// Only discount purchase shows the extra content.
				CreateGoodsActivity.getContentLayout(this.activity).setVisibility(View.GONE);
				CreateGoodsActivity.getUnitText(this.activity).setText("元");
				this.activity.setEditInputType(CreateGoodsActivity.getConvertPriceEdit(this.activity), 2);
			} else if("金币兑换".equals(this.options[which])) {
				CreateGoodsActivity.getContentLayout(this.activity).setVisibility(View.GONE);
				CreateGoodsActivity.getUnitText(this.activity).setText("金币");
				this.activity.setEditInputType(CreateGoodsActivity.getConvertPriceEdit(this.activity), 1);
				// Gold exchange also runs the VIP post limit against the chosen text view, after
				// the unit and input mode are set.
				this.activity.enforceVipPostLimit(this.textView);
			} else if("优惠购".equals(this.options[which])) {
				CreateGoodsActivity.getUnitText(this.activity).setText("金币");
				this.activity.setEditInputType(CreateGoodsActivity.getConvertPriceEdit(this.activity), 1);
				CreateGoodsActivity.getContentLayout(this.activity).setVisibility(View.VISIBLE);
			}
		}
		// Cancelling runs after all the updates, for every type and label.
		dialog.cancel();
	}

}
