/*
 * Lets a merchant trade gold for call credit. The screen shows the stored "mergold" and "merhuabi"
 * floats. GoldToHuabiWatcher follows the amount input and can use the static accessors, including
 * the stored discount, to keep goldAmountView current. Submit compares goldAmountView's number
 * with the stored gold before GoldExchangeTask runs with a RechargeGoldHandler.
 */
package net.dalsatec.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import unnamed.GoldExchangeTask;
import unnamed.GoldToHuabiWatcher;
import unnamed.PreferenceStore;
import unnamed.RechargeGoldHandler;
import unnamed.ToastUtil;

/**
 * VIP商户用金币兑换话币：输入话币数量，所需金币 = 数量*10000/折扣
 */
public class RechargeGoldToHuabiActivity extends Activity implements View.OnClickListener {

	private Button backButton;
	private TextView goldText; // 商户金币
	private TextView huabiText; // 商户话币
	private EditText amountInput; // 兑换的话币数量
	private TextView goldAmountView; // 需要的金币
	private Button submitButton;
	private PreferenceStore prefs;

	public static PreferenceStore getPrefs(RechargeGoldToHuabiActivity activity) {
		return activity.prefs;
	}

	public static EditText getAmountInput(RechargeGoldToHuabiActivity activity) {
		return activity.amountInput;
	}

	public static TextView getGoldAmountView(RechargeGoldToHuabiActivity activity) {
		return activity.goldAmountView;
	}

	/** 商户折扣，MerchantManageActivity.saveMerchantInfo保存 */
	public static float getDiscountRate(RechargeGoldToHuabiActivity activity) {
		// Returns 0 when no discount has been saved.
		return activity.prefs.getFloat("orgBaseDiscount", 0);
	}

	public static TextView getHuabiView(RechargeGoldToHuabiActivity activity) {
		return activity.huabiText;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge_gold_to_huabi);
		prefs = PreferenceStore.getInstance(this);

		backButton = (Button) findViewById(R.id.gold_huabi_back_btn);
		goldText = (TextView) findViewById(R.id.gold_huabi_mergold);
		huabiText = (TextView) findViewById(R.id.gold_huabi_merhuabi);
		amountInput = (EditText) findViewById(R.id.gold_huabi_amount);
		goldAmountView = (TextView) findViewById(R.id.gold_huabi_gold);
		submitButton = (Button) findViewById(R.id.gold_huabi_submit_btn);

		goldText.setText(prefs.getFloat("mergold", 0) + "");
		huabiText.setText(prefs.getFloat("merhuabi", 0) + "");
		// Must fill goldAmountView before submit, because submit parses that view's text.
		amountInput.addTextChangedListener(new GoldToHuabiWatcher(this));
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gold_huabi_back_btn:
			finish();
			break;
		case R.id.gold_huabi_submit_btn:
			String amount = amountInput.getText().toString().trim();
			if (TextUtils.isEmpty(amount)) {
				ToastUtil.showToast(this, "请输入要兑换的话币数量");
			} else if (Float.parseFloat(goldAmountView.getText().toString()) > prefs.getFloat("mergold", 0)) {
				ToastUtil.showToast(this, "商户金币不足");
			} else {
				// A fresh handler is made per exchange, and the amount is sent as a whole number.
				new GoldExchangeTask(this, new RechargeGoldHandler(this), Integer.parseInt(amount)).execute();
			}
			break;
		}
	}
}
