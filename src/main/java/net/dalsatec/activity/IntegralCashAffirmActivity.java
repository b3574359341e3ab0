/*
 * Shows the withdrawal details passed from the cash screen and, on confirm, starts
 * GoldExchangeTask2 with the card id, gold cost, amount and verification code. Views are bound
 * before the extras are read; if there are no extras, the screen shows an error toast and closes.
 */
package net.dalsatec.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import unnamed.GoldExchangeTask2;

/**
 * 提现确认界面
 */
public class IntegralCashAffirmActivity extends Activity implements View.OnClickListener {
	private Button backButton;
	private Button confirmButton;
	private Button cancelButton;
	private TextView goldText;
	private TextView moneyText;
	private TextView userNameText;
	private TextView bankNameText;
	private TextView bankNumberText;
	private String bankId;
	private String goldNum;
	private String moneyNum;
	private String residueGold;
	private String userName;
	private String bankName;
	private String bankNumber;
	private String regMessageCode; // 用户填写的验证码，由服务器核对

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integral_cash_affirm);
		this.bindViews();
		// loadExtras writes into the views, so it must run after bindViews.
		this.loadExtras();
	}

	/**
	 * 绑定控件
	 */
	private void bindViews() {
		backButton = (Button) findViewById(R.id.btn_back);
		confirmButton = (Button) findViewById(R.id.btn_submit);
		cancelButton = (Button) findViewById(R.id.btn_calcelExchange);
		userNameText = (TextView) findViewById(R.id.txt_user_name);
		bankNameText = (TextView) findViewById(2131296283);
		bankNumberText = (TextView) findViewById(R.id.txt_bank_no);
		moneyText = (TextView) findViewById(R.id.txt_goldCurrency);
		goldText = (TextView) findViewById(R.id.txt_moneyNOintegral);
		backButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	/**
	 * 加装Intent传递的参数
	 */
	private void loadExtras() {
		// Keys here must match those the cash screen puts in its bundle; any missing key reads as
		// null.
		Bundle bundle = getIntent().getExtras();
		if (null != bundle) {
			bankId = bundle.getString("bankId");
			goldNum = bundle.getString("goldNum");
			moneyNum = bundle.getString("moneyNum");
			residueGold = bundle.getString("residueGold");
			userName = bundle.getString("userName");
			bankName = bundle.getString("bankName");
			bankNumber = bundle.getString("bankNo");
			regMessageCode = bundle.getString("regMessageCode");
			userNameText.setText(userName);
			bankNameText.setText(bankName);
			bankNumberText.setText(bankNumber);
			moneyText.setText(moneyNum);
			// The gold cost is shown as a deduction, so "20000" appears as "-20000".
			goldText.setText("-" + goldNum);
		} else {
			Toast.makeText(this, "对不起，系统参数错误！", Toast.LENGTH_SHORT).show();
			this.finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
		// Back and cancel only close this screen; the cash screen underneath keeps its input
		// because its reload depends on needReload.
		case R.id.btn_calcelExchange:
			this.finish();
			break;
		case R.id.btn_submit:
			// The values go over exactly as they were read from the extras.
			new GoldExchangeTask2(this,bankId, goldNum, moneyNum,regMessageCode).execute();
			break;
		default:
			break;
		}
	}
}
