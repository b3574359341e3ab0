/*
 * Handles a pick in a single-choice dialog: it shows the chosen label in the given TextView. When
 * type is 2, it also reconfigures DisposeGoodsActivity's price fields to match the goods type, and
 * then closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.TextView;
import android.view.View;

import net.dalsatec.activity.DisposeGoodsActivity;

/**
 * 商品处理界面的选择对话框：状态（正常/下架）或商品类型（金币兑换/现金直购/优惠购）
 */
public class OptionClickListener implements DialogInterface.OnClickListener {

	final DisposeGoodsActivity activity;
	private final TextView textView;
	private final String[] options;
	private final int type;

	public OptionClickListener(DisposeGoodsActivity activity, TextView textView, String[] options, int type) {
		this.activity = activity;
		this.textView = textView;
		this.options = options;
		this.type = type;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is an index into options, so options must be the same array the dialog was built
		// from.
		this.textView.setText(this.options[which]);
		// 类型选择时切换价格单位和现金价格行
		if (this.type == 2) {
			// Choices are matched by label text, so these strings must equal the type options. Any
			// other label under type 2 only changes the TextView.
			if ("现金直购".equals(this.options[which])) {
				DisposeGoodsActivity.getSalePriceLayout(this.activity).setVisibility(View.GONE);
				DisposeGoodsActivity.getUnitText(this.activity).setText("元");
				// The cash price uses input type 2 and the two coin choices use 1, as
				// setNumberInputType defines them.
				this.activity.setNumberInputType(DisposeGoodsActivity.getConvertPriceEdit(this.activity), 2);
			} else if ("金币兑换".equals(this.options[which])) {
				DisposeGoodsActivity.getSalePriceLayout(this.activity).setVisibility(View.GONE);
				DisposeGoodsActivity.getUnitText(this.activity).setText("金币");
				this.activity.setNumberInputType(DisposeGoodsActivity.getConvertPriceEdit(this.activity), 1);
				// Only the coin-exchange choice runs the VIP check, passing the TextView that now
				// shows the choice.
				this.activity.checkVipLimit(this.textView);
			} else if ("优惠购".equals(this.options[which])) {
				DisposeGoodsActivity.getUnitText(this.activity).setText("金币");
				this.activity.setNumberInputType(DisposeGoodsActivity.getConvertPriceEdit(this.activity), 1);
				// Discounted purchase is the only choice that shows the sale price row; the other
				// two hide it.
				DisposeGoodsActivity.getSalePriceLayout(this.activity).setVisibility(View.VISIBLE);
			}
		}
		// cancel also triggers any cancel listener set on the dialog.
		dialog.cancel();
	}

}
