/*
 * Text watcher for the gold-to-Huabi screen that recomputes the gold amount view each time the
 * amount input changes; the before and during callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import net.dalsatec.activity.RechargeGoldToHuabiActivity;

/**
 * 
 * 输入监听器，根据输入数量动态计算金币数量
 * 
 */
public class GoldToHuabiWatcher implements TextWatcher {
	final RechargeGoldToHuabiActivity activity;

	public GoldToHuabiWatcher(RechargeGoldToHuabiActivity a) {
		activity = a;
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	public void afterTextChanged(Editable s) {
		// An empty input leaves the gold view showing its previous value.
		if (!TextUtils.isEmpty(RechargeGoldToHuabiActivity.getAmountInput(activity).getText().toString())) {
			float amount = Float.parseFloat(RechargeGoldToHuabiActivity.getAmountInput(activity).getText().toString());
			// Gold is amount * 10000 / discount rate; e.g. an input of 2 with a rate of 5 shows
			// 4000.0.
			RechargeGoldToHuabiActivity.getGoldAmountView(activity).setText(amount * 10000 / RechargeGoldToHuabiActivity.getDiscountRate(activity)+ "");
		}
	}
};
