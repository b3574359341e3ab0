/*
 * Handles login. The phone and password fields are restored from PreferenceStore in onResume and
 * written back in onPause, so unfinished input survives leaving the page. attemptLogin checks the
 * input and then hands the phone and password to LoginTask along with a plain Handler. The
 * forgot-password and register buttons both open the same register action, told apart by the
 * action_type extra, and close this page. Emptying the phone field also clears the password.
 */
package net.dalsatec.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import net.dalsatec.R;
import net.dalsatec.view.ClearEditText;

import unnamed.LoginTask;
import unnamed.PreferenceStore;
import unnamed.ToastUtil;

/**
 * 登录页面
 * 
 */
@SuppressLint("HandlerLeak")
public class LoginActivity extends Activity implements TextWatcher, View.OnClickListener {
	private ClearEditText phoneInput, passwordInput;
	private Button registerButton, forgetPasswordButton, loginButton;
	
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		initViews();
	}

	/**
	 * 初始化控件
	 * 
	 */
	private void initViews() {
		forgetPasswordButton = (Button) findViewById(R.id.forget_password_button);
		registerButton = (Button) findViewById(R.id.register_button);
		loginButton = (Button) findViewById(R.id.login_button);
		
		registerButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		phoneInput = (ClearEditText) findViewById(R.id.phone);
		passwordInput = (ClearEditText) findViewById(R.id.password);
		

		forgetPasswordButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		phoneInput.addTextChangedListener(this);
	}

	@Override
	protected void onResume() {
		//回显上次输入的用户名和密码
		String phoneNumber = PreferenceStore.getInstance(this).getString("phone", null);
		String password = PreferenceStore.getInstance(this).getString("password", null);

		// The phone is set first because setText fires onTextChanged, which wipes the password
		// when the phone is empty. Setting the password afterwards keeps the restored value.
		phoneInput.setText(phoneNumber);
		passwordInput.setText(password);

		super.onResume();
	}

	/**
	 * 将用户名和密码加入到share
	 * 
	 */
	@Override
	protected void onPause() {
		//保存当前输入的用户名和密码
		String phoneNumber = phoneInput.getText().toString();
		String password = passwordInput.getText().toString();

		PreferenceStore.getInstance(this).putString("phone", phoneNumber);
		PreferenceStore.getInstance(this).putString("password", password);

		super.onPause();
	}

	@Override
	public void afterTextChanged(Editable editable) {
	}

	@Override
	public void beforeTextChanged(CharSequence text, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count) {
		// Only the phone field has this watcher. Whitespace-only input counts as empty after trim,
		// so three spaces also clear the password.
		if (!TextUtils.isEmpty(phoneInput.getText().toString().trim()))
			return;
		// 如果用户名为空,密码置空
		passwordInput.setText("");
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.login_button:
				attemptLogin();
				break;
	
			case R.id.forget_password_button:
				openForgetPassword();
				break;
	
			case R.id.register_button:
				openRegister();
				break;
	
			default:
				break;
		}
	}

	/**
	 * 找回密码
	 * 
	 */
	private void openForgetPassword() {
		// Uses the same action string as openRegister; only the action_type extra differs. finish
		// removes the login page from the back stack.
		Intent intent = new Intent("net.dalsatec.register");
		intent.putExtra("action_type", "action_forget");
		startActivity(intent);
		finish();
	}

	/**
	 * 进入注册页面
	 * 
	 */
	private void openRegister() {
		Intent intent = new Intent("net.dalsatec.register");
		intent.putExtra("action_type", "action_regist");
		startActivity(intent);
		finish();
	}

	/**
	 * 尝试登陆
	 * 
	 */
	private void attemptLogin() {
		String phoneNumber = phoneInput.getText().toString();
		String password = passwordInput.getText().toString();
		// The checks run in this order and stop at the first failure. The length test counts
		// characters only, so 10 digits give the length toast while 11 letters pass it.
		if (TextUtils.isEmpty(phoneNumber)) {
			ToastUtil.showToast(this, R.string.toast_phone_input_null);
		} else if (TextUtils.isEmpty(password)) {
			ToastUtil.showToast(this, R.string.toast_password_null);
		} else if (phoneNumber.length() != 11) {
			ToastUtil.showToast(this, R.string.toast_phone_length);
		} else {

			// 记录用户名
			PreferenceStore.getInstance(this).putString("phone", phoneNumber);
			new LoginTask(this, phoneNumber, password, handler).execute();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The base handler runs first for every key, and Back then closes the page. The false
		// return means no key is reported as consumed.
		super.onKeyDown(keyCode, event);
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				finish();
				break;
		}
		return false;
	}
}
