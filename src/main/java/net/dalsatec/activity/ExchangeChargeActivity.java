/*
 * Exchanges the user's stored scores for a phone recharge. The stored score total and phone number
 * fill the form, and a dialog built from the channel-name array fills the amount view. Requesting
 * a code sends it to the stored telephone, watches the SMS provider for the reply and counts down
 * once a second through a Timer. Submitting checks the code, amount, phone and score fields, then
 * hands the exchange to a background task that is given timerHandler. The SMS observer from a code
 * request is unregistered in onDestroy.
 */
package net.dalsatec.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.CountdownTickRunnable;
import unnamed.ExchangeAmountDialogListener;
import unnamed.ExchangeChargeMessageCallback;
import unnamed.ExchangeChargeResetHandler;
import unnamed.ExchangeChargeTimerTask;
import unnamed.PhoneValidator;
import unnamed.RechargeByPhoneTask;
import unnamed.SmsObserver;
import unnamed.SendTelCodeTask;
import unnamed.PreferenceStore;
import unnamed.ToastUtil;

public class ExchangeChargeActivity extends Activity implements View.OnClickListener {
	private Button backButton;
	private TextView scoresText;
	private TextView channelText;
	private EditText phoneEdit;
	private Button exchangeButton;
	private TextView coinsText;
	private EditText codeEdit;
	private Button sendCodeButton;
	/**
	 * Countdown state: a new Timer on each code request and a counter reset to 61, both exposed
	 * through the static accessors.
	 */
	private Timer countdownTimer = null;
	private int secondsLeft = 61;
	private String[] channelNames = null;
	private Handler timerHandler = new ExchangeChargeResetHandler(this);
	public Handler smsHandler = new Handler(new ExchangeChargeMessageCallback(this));
	private SmsObserver smsObserver = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903055);
		this.channelNames = getResources().getStringArray(2131099648);
		bindViews();
	}

	@Override
	protected void onDestroy() {
		// Unregistering stops the SMS provider from calling the observer of a destroyed activity.
		if (this.smsObserver != null) {
			getContentResolver().unregisterContentObserver(this.smsObserver);
			this.smsObserver = null;
		}
		super.onDestroy();
	}

	private void bindViews() {
		this.backButton = ((Button)findViewById(2131296273));
		this.scoresText = ((TextView)findViewById(2131296389));
		this.channelText = ((TextView)findViewById(2131296391));
		this.phoneEdit = ((EditText)findViewById(2131296388));
		this.exchangeButton = ((Button)findViewById(2131296396));
		this.coinsText = ((TextView)findViewById(2131296392));
		this.codeEdit = ((EditText)findViewById(2131296394));
		this.sendCodeButton = ((Button)findViewById(2131296395));

		// Scores and phone come from preferences only at creation; the phone stays editable, but
		// the code request ignores edits to it.
		this.scoresText.setText(getPreference("userScores"));
		this.phoneEdit.setText(getPreference("userTelephone"));

		this.backButton.setOnClickListener(this);
		this.exchangeButton.setOnClickListener(this);
		this.channelText.setOnClickListener(this);
		this.sendCodeButton.setOnClickListener(this);
	}

	private String getPreference(String key) {
		return PreferenceStore.getInstance(this).getString(key, "");
	}

	private void submitExchange() {
		String phone = this.phoneEdit.getText().toString().trim();
		boolean phoneValid = PhoneValidator.isValid(phone);
		String scoresValue = this.scoresText.getText().toString();
		String coinsValue = this.coinsText.getText().toString();
		String amountText = this.channelText.getText().toString().trim();
		// Scores and coins are parsed before any check, so non-numeric text in either view throws
		// before the code is checked.
		double scores = Double.parseDouble(scoresValue);
		int coins = Integer.parseInt(coinsValue);
		String code = this.codeEdit.getText().toString();

		if (TextUtils.isEmpty(code)) {
			ToastUtil.showToast(this, "验证码不能为空，请填写注册码！");
			return;
		}

		if (amountText.equals(""))
		{
			ToastUtil.showToast(this, "输入框不能输入空!");
			this.exchangeButton.setBackgroundResource(2130838132);
		}
		else
		{
			// Checks run in this order: code, amount present, phone format, scores above zero,
			// coins not above scores, amount at least 4. For example scores 100, coins 50, amount
			// 10 and a valid phone pass and send "50".
			double amount = Double.parseDouble(amountText);
			if (!phoneValid)
				ToastUtil.showToast(this, "手机号码格式错误!");
			else if (scores <= 0.0D)
				ToastUtil.showToast(this, "您的金币已不足，请去获取金币.");
			else if (coins > scores)
				ToastUtil.showToast(this, "您的金币数量不足!");
			else if (amount < 4.0D)
				ToastUtil.showToast(this, "最小兑换金额为5元!");
			else {
				// The button is disabled before the task starts, so a second tap cannot submit
				// again while it runs.
				this.exchangeButton.setEnabled(false);
				this.exchangeButton.setBackgroundResource(2130838132);
				new RechargeByPhoneTask(this, phone, String.valueOf(coins), code, this.timerHandler).execute(new Void[0]);
			}
		}
	}

	private void showChannelDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("请选择：").setItems(this.channelNames, new ExchangeAmountDialogListener(this));
		builder.setNegativeButton("取消", null);
		builder.show();
	}

	private void requestSmsCode()
	{
		// The code goes to the stored telephone, not to the number typed in phoneEdit.
		String telephone = PreferenceStore.getInstance(this).getString("userTelephone", "");
		new SendTelCodeTask(this, telephone).execute(new Void[0]);

		// Watch incoming SMS so the verification code can be picked up
		if (this.smsObserver != null)
			getContentResolver().unregisterContentObserver(this.smsObserver);
		this.smsObserver = new SmsObserver(this, this.smsHandler);
		getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, this.smsObserver);
	}

	public void scheduleTask(TimerTask task) {
		// Timer tasks run on the timer's own thread, so the tick is posted to the UI thread, where
		// views may be changed.
		runOnUiThread(new CountdownTickRunnable(this, task));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case 2131296395:
			requestSmsCode();
			// Disabling the button stops a second tap from starting another Timer; delay 0 gives
			// the first tick at once, then one every 1000 ms.
			this.sendCodeButton.setEnabled(false);
			this.secondsLeft = 61;
			this.countdownTimer = new Timer();
			this.countdownTimer.schedule(new ExchangeChargeTimerTask(this), 0L, 1000L);
			break;
		case 2131296396:
			submitExchange();
			break;
		case 2131296391:
			showChannelDialog();
			break;
		case 2131296273:
			finish();
		}
	}

	/**
	 * Static accessors let other classes holding this activity read and set its private views and
	 * countdown state.
	 */
	public static TextView getChannelText(ExchangeChargeActivity parent) {
		return parent.channelText;
	}

	public static TextView getScoresText(ExchangeChargeActivity parent) {
		return parent.scoresText;
	}

	public static TextView getCoinsText(ExchangeChargeActivity parent) {
		return parent.coinsText;
	}

	public static EditText getCodeEdit(ExchangeChargeActivity parent) {
		return parent.codeEdit;
	}

	public static Button getSendCodeButton(ExchangeChargeActivity parent) {
		return parent.sendCodeButton;
	}

	public static Button getExchangeButton(ExchangeChargeActivity parent) {
		return parent.exchangeButton;
	}

	public static void setCountdownTimer(ExchangeChargeActivity parent, Timer timer) {
		parent.countdownTimer = timer;
	}

	public static Timer getCountdownTimer(ExchangeChargeActivity parent) {
		return parent.countdownTimer;
	}

	public static void setSecondsLeft(ExchangeChargeActivity parent, int secondsLeft) {
		parent.secondsLeft = secondsLeft;
	}

	public static int getSecondsLeft(ExchangeChargeActivity parent) {
		return parent.secondsLeft;
	}

	public static String[] getChannelNames(ExchangeChargeActivity parent) {
		return parent.channelNames;
	}
}
