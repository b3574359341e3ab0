/*
 * One screen serves three flows picked by the "action_type" extra: register, forgot password and
 * change password, with register as the default. Sending a code checks the phone, starts
 * SendTelCodeTask, disables the send button, starts a one-second timer and, once, an SMS content
 * observer. Submitting runs RegisterTask for registration and UpdatePasswordTask for the other two
 * flows. The timer task and SMS callback change views through postOnUiThread and the static
 * accessors, and onDestroy stops both.
 */
package net.dalsatec.activity;

import android.app.Activity;
import android.content.Intent;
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

import unnamed.CountdownRunnable;
import unnamed.PreferenceStore;
import unnamed.RegisterCountdownTask;
import unnamed.RegisterMessageCallback;
import unnamed.RegisterTask;
import unnamed.SendTelCodeTask;
import unnamed.SmsObserver;
import unnamed.ToastUtil;
import unnamed.UpdatePasswordTask;

/**
 * 注册 / 找回密码 / 修改密码（由 action_type 决定）
 */
public class RegisterActivity extends Activity implements View.OnClickListener {
	public static final String ACTION_REGIST = "action_regist";
	public static final String ACTION_FORGET = "action_forget";
	public static final String ACTION_UPDATE = "action_update";

	private String actionType;
	private EditText phoneInput, codeInput, passwordInput, refereeInput;
	private Button sendCodeButton, submitButton;
	private Timer countdownTimer;
	/**
	 * Reset to 61 before each timer starts; RegisterCountdownTask reads and writes it through the
	 * static accessors.
	 */
	private int countdown = 61;
	private SmsObserver smsObserver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		actionType = getIntent().getStringExtra("action_type");
		if (actionType == null) {
			actionType = ACTION_REGIST;
		}
		initViews();
	}

	private void initViews() {
		TextView titleText = (TextView) findViewById(R.id.register_title);
		phoneInput = (EditText) findViewById(R.id.register_phone);
		codeInput = (EditText) findViewById(R.id.register_code);
		passwordInput = (EditText) findViewById(R.id.register_password);
		refereeInput = (EditText) findViewById(R.id.register_referee);
		sendCodeButton = (Button) findViewById(R.id.register_send_code);
		submitButton = (Button) findViewById(R.id.register_submit);
		findViewById(R.id.register_back).setOnClickListener(this);
		sendCodeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);

		if (ACTION_REGIST.equals(actionType)) {
			titleText.setText(R.string.text_register);
		} else {
			// 找回密码、修改密码不需要推荐人
			refereeInput.setVisibility(View.GONE);
			// Forget and update share one branch; only the title and the pre-filled phone differ.
			titleText.setText(ACTION_FORGET.equals(actionType) ? R.string.text_forget : R.string.setting_changepwd);
			if (ACTION_UPDATE.equals(actionType)) {
				// Change password pre-fills the stored phone, or an empty string when none is
				// stored.
				phoneInput.setText(PreferenceStore.getInstance(this).getString("userTelephone", ""));
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_send_code:
			sendCode();
			break;
		case R.id.register_submit:
			submit();
			break;
		case R.id.register_back:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	/**
	 * 检查手机号，返回 null 表示不合格
	 */
	private String checkedPhone() {
		String phone = phoneInput.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			ToastUtil.showToast(this, R.string.error_null_phone);
			return null;
		}
		// Only length is checked, so a 10-character entry is rejected but any 11 characters pass.
		if (phone.length() != 11) {
			ToastUtil.showToast(this, R.string.error_error_phone);
			return null;
		}
		return phone;
	}

	private void sendCode() {
		String phone = checkedPhone();
		if (phone == null) {
			return;
		}
		if (ACTION_REGIST.equals(actionType)) {
			new SendTelCodeTask(this, phone).execute();
		} else {
			// The extra argument 2 is passed for both password flows.
			new SendTelCodeTask(this, phone, 2).execute();
		}
		// Disabling the button prevents a second timer and request until the countdown code
		// re-enables it.
		sendCodeButton.setEnabled(false);
		countdown = 61;
		countdownTimer = new Timer();
		// Fires at once and then every 1000ms on the Timer's own thread, which is why UI work goes
		// through postOnUiThread.
		countdownTimer.schedule(new RegisterCountdownTask(this), 0, 1000);
		// Registered only on the first send, so repeated sends do not add observers.
		if (smsObserver == null) {
			smsObserver = new SmsObserver(this, new Handler(new RegisterMessageCallback(this)));
			getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);
		}
	}

	private void submit() {
		String phone = checkedPhone();
		if (phone == null) {
			return;
		}
		String code = codeInput.getText().toString().trim();
		// The password is not trimmed, so leading or trailing spaces are kept.
		String password = passwordInput.getText().toString();
		if (TextUtils.isEmpty(code)) {
			ToastUtil.showToast(this, "验证码不能为空，请填写验证码！");
		} else if (TextUtils.isEmpty(password)) {
			ToastUtil.showToast(this, R.string.error_null_pwd);
		} else if (ACTION_REGIST.equals(actionType)) {
			new RegisterTask(this, phone, code, password, refereeInput.getText().toString().trim()).execute();
		} else {
			new UpdatePasswordTask(this, phone, code, password).execute();
		}
	}

	@Override
	public void onBackPressed() {
		// The back button also comes here; register and forget return to login, change password
		// just closes.
		if (!ACTION_UPDATE.equals(actionType)) {
			// 登录页打开本页时已关闭自己
			startActivity(new Intent(this, LoginActivity.class));
		}
		finish();
	}

	@Override
	protected void onDestroy() {
		// Stops the timer and the SMS observer so neither calls into a destroyed activity.
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		if (smsObserver != null) {
			getContentResolver().unregisterContentObserver(smsObserver);
		}
		super.onDestroy();
	}

	public void postOnUiThread(TimerTask task) {
		// Wraps the task in CountdownRunnable so it runs on the UI thread.
		runOnUiThread(new CountdownRunnable(this, task));
	}

	public static EditText getCodeInput(RegisterActivity a) {
		return a.codeInput;
	}

	public static Button getSendCodeButton(RegisterActivity a) {
		return a.sendCodeButton;
	}

	public static int getCountdown(RegisterActivity a) {
		return a.countdown;
	}

	public static void setCountdown(RegisterActivity a, int countdown) {
		a.countdown = countdown;
	}
}
