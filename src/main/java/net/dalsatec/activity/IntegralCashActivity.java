/*
 * Drives the cash-withdrawal screen. On each reload it reads the user id, binding status and score
 * from preferences, shows a loading dialog and starts a background fetch; outside helpers use the
 * public card list and the static refresh methods to fill the card fields and restyle the submit
 * button. Typing an amount converts it to a gold cost at 1000 per unit, and requesting a code
 * starts a one-second timer and an SMS content observer. Submitting needs a code, then checks the
 * Alipay choice or the binding status, validates the amount against the score and hands every
 * value to the confirmation screen.
 */
package net.dalsatec.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.dalsatec.entity.DalsaTecUserBank;

import unnamed.IntegralCashHandler;
import unnamed.IntegralCashMessageCallback;
import unnamed.IntegralCashFetchRunnable;
import unnamed.IntegralCashCountdownRunnable;
import unnamed.IntegralCashTimerTask;
import unnamed.BankCardSelectListener;
import unnamed.SmsObserver;
import unnamed.SendTelCodeTask;
import unnamed.PreferenceStore;
import unnamed.ToastUtil;
import unnamed.TipDialog;

/**
 * 提现进行界面
 */
@SuppressLint("HandlerLeak")
public class IntegralCashActivity extends Activity implements TextWatcher,
		View.OnClickListener {
	public static boolean loadingFlag = false;
	/**
	 * Static, so the value is shared by every instance of this screen; only updateExchangeButton
	 * writes it, from the selected card.
	 */
	private static int alipayStatus = 0; // 支付宝账户是否经过认证
	/**
	 * onCreate sets it to true and onResume clears it after one reload; because it is public
	 * static, code outside this class can set it to force a fresh fetch and a code reset on the
	 * next resume.
	 */
	public static boolean needReload = true; // 是否需要加载银行卡信息
	private Button backButton; // 返回按钮
	private Button bankCardButton; // 添加银行卡按钮
	private Button addAlipayButton; // 添加支付宝按钮
	private EditText bankUsernameInput; // 银行用户名输入框
	private TextView scoresText; // 用户积分文本控件
	private EditText bankCardInput; // 银行卡号输入框
	private EditText moneyInput; // 申请提现金钱输入框
	private TextView goldNumText; // 需要花费的金币数量文本控件
	private RelativeLayout bankSelectLayout; // 选择银行下拉菜单布局控件
	private TextView bankNameText; // 银行名称文本控件
	private Button exchangeButton; // 提交按钮
	private Button historyButton; // 历史记录按钮
	private EditText verifyCodeInput; // 验证码输入框
	private Button sendCodeButton; // 发送验证码按钮
	/**
	 * A new timer is made on each code request, ticking every 1000 ms; onResume cancels it when it
	 * reloads.
	 */
	private Timer countdownTimer = null; // 倒计时TImer
	/**
	 * Reset to 61 on each code request; the timer task reads and writes it through the static
	 * accessors.
	 */
	private int countdownSeconds = 61; // 倒计时秒数
	/**
	 * Replaced on each code request and unregistered in onDestroy, so at most one observer from
	 * this screen watches the SMS provider.
	 */
	private SmsObserver smsObserver = null; // 短信监听

	/**
	 * Sent to the confirmation screen as bankId; fillBankCardInfo or setBankId writes it.
	 */
	private String bankId = ""; // 关联银行卡ID
	/**
	 * Binding status from preferences: "1" and "3" label the card button as add, "2" as under
	 * review and "4" as modify; "3" is the only status that lets a bank-card withdrawal go on.
	 */
	private String userStatus = ""; // 用户绑定银行状态
	private String userId = ""; // 用户ID
	public List<DalsaTecUserBank> bankCardList = null; // 银行卡列表
	private DalsaTecUserBank selectedBank = null; // 选中的银行卡
	/**
	 * One label per card, bank name then masked number, used as the selection dialog items; stays
	 * null while no cards are loaded.
	 */
	private String[] bankNames = null; // 银行信息列表（银行名、卡号）
	/**
	 * Becomes true once any loaded card has bank status 1 and then blocks adding another Alipay
	 * account.
	 */
	private boolean hasAlipayAccount = false; // 是否拥有支付宝
	private boolean useAlipay = false; // 是否使用支付宝
	/**
	 * updateExchangeButton treats 1 as the Alipay entry and any other value as a bank card.
	 */
	private int bankStatus = 0; // 银行状态
	/**
	 * A new dialog is made on each card load.
	 */
	public TipDialog loadingDialog = null; // 加载对话框
	public Handler verifyHandler = new IntegralCashHandler(this);
	/**
	 * Each SmsObserver gets this handler, so message events end up in IntegralCashMessageCallback
	 * with this activity.
	 */
	public Handler smsHandler = new Handler(new IntegralCashMessageCallback(this)); // 短信接收Handler

	/**
	 * The static accessors below let helper classes outside this class read and write the given
	 * instance's private fields directly.
	 */
	public static EditText getBankUsernameInput(IntegralCashActivity activity) {
		return activity.bankUsernameInput;
	}

	public static EditText getBankCardInput(IntegralCashActivity activity) {
		return activity.bankCardInput;
	}

	public static TextView getBankNameText(IntegralCashActivity activity) {
		return activity.bankNameText;
	}

	public static EditText getVerifyCodeInput(IntegralCashActivity activity) {
		return activity.verifyCodeInput;
	}

	public static Button getSendCodeButton(IntegralCashActivity activity) {
		return activity.sendCodeButton;
	}

	public static void setCountdownSeconds(IntegralCashActivity activity,
			int countdownSeconds) {
		activity.countdownSeconds = countdownSeconds;
	}

	public static int getCountdownSeconds(IntegralCashActivity activity) {
		return activity.countdownSeconds;
	}
	
	public static void setBankId(IntegralCashActivity activity,String id) {
		activity.bankId=id;
	}
	
	public static String getUserId(IntegralCashActivity activity) {
		return activity.userId;
	}
	
	/**
	 * updateExchangeButton reads both selectedBank and bankStatus, so set both before calling
	 * refreshExchangeButton.
	 */
	public static void setSelectedBank(IntegralCashActivity activity,DalsaTecUserBank bank) {
		activity.selectedBank=bank;
	}
	
	public static DalsaTecUserBank getSelectedBank(IntegralCashActivity activity) {
		return activity.selectedBank;
	}
	
	public static void setBankStatus(IntegralCashActivity activity,int bankStatus) {
		activity.bankStatus=bankStatus;
	}
	
	/**
	 * Forcing needReload here makes the first onResume load cards even if an earlier instance left
	 * the static flag false.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integral_cash);
		this.bindViews();
		needReload = true;
	}

	/**
	 * Reloads only while needReload is set, so coming back from the confirmation or history screen
	 * keeps the typed amount and code unless the flag was set again.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (needReload) {
			this.refreshUserInfo();
			needReload = false;

			// 重置验证码信息
			if (countdownTimer != null) {
				countdownTimer.cancel();
				countdownTimer = null;
			}
			verifyCodeInput.setText("");
			sendCodeButton.setEnabled(true);
			sendCodeButton.setText(R.string.send_verify_code);
		}
	}

	@Override
	protected void onDestroy() {
		// Unregistering here keeps the content resolver from holding the observer, and through it
		// this activity, after it is destroyed.
		if (smsObserver != null) {
			getContentResolver().unregisterContentObserver(smsObserver);
			smsObserver = null;
		}
		super.onDestroy();
	}

	/**
	 * 刷新用户信息
	 */
	private void refreshUserInfo() {
		// Missing keys come back as empty strings, so the equals checks below never see null; an
		// unknown status leaves the card button text as it was.
		userId = getPreferenceValue("userId");
		userStatus = getPreferenceValue("userStatus");

		loadBankCards();
		scoresText.setText(getPreferenceValue("userScores"));
		if (userStatus.equals("1") || userStatus.equals("3")) {
			bankCardButton.setText("添加银行卡");
		} else if (userStatus.equals("2")) {
			bankCardButton.setText("信息审核中");
		} else if (userStatus.equals("4")) {
			bankCardButton.setText("修改银行卡");
		}
	}

	/**
	 * 加载银行卡信息
	 */
	private void loadBankCards() {
		// The fetch runs on its own thread so the UI thread is not blocked while cards load.
		loadingDialog=new TipDialog(this);
		loadingDialog.show();
		loadingDialog.setMessage("正在获取您的银行卡信息...");
		new Thread(new IntegralCashFetchRunnable(this)).start();
	}

	/**
	 * 绑定控件至变量
	 */
	private void bindViews() {
		backButton = (Button) findViewById(R.id.btn_back);
		bankCardButton = (Button) findViewById(R.id.integral_cash_bankcard);
		addAlipayButton = (Button) findViewById(R.id.integral_cash_addalipay);
		bankUsernameInput = (EditText) findViewById(R.id.in_bank_username);
		scoresText = (TextView) findViewById(R.id.user_scores_text);
		bankCardInput = (EditText) findViewById(R.id.in_bank_card);
		moneyInput = (EditText) findViewById(R.id.integralmoney);
		goldNumText = (TextView) findViewById(R.id.gold_number);
		bankSelectLayout = (RelativeLayout) findViewById(R.id.bank_select_layout);
		bankNameText = (TextView) findViewById(2131296284);
		exchangeButton = (Button) findViewById(R.id.integral_cash_btn);
		historyButton = (Button) findViewById(R.id.integral_cash_history_btn);
		verifyCodeInput = (EditText) findViewById(R.id.in_user_verify_code);
		sendCodeButton = (Button) findViewById(R.id.btn_get_code);

		// Name and card number are display-only and are filled from the loaded cards.
		bankUsernameInput.setEnabled(false);
		bankCardInput.setEnabled(false);

		backButton.setOnClickListener(this);
		bankCardButton.setOnClickListener(this);
		addAlipayButton.setOnClickListener(this);
		bankSelectLayout.setOnClickListener(this);
		exchangeButton.setOnClickListener(this);
		// The activity watches the amount field itself, so the gold cost updates as the user
		// types.
		moneyInput.addTextChangedListener(this);
		historyButton.setOnClickListener(this);
		sendCodeButton.setOnClickListener(this);
	}

	/**
	 * 刷新银行卡信息
	 */
	public static void refreshBankCardInfo(IntegralCashActivity activity) {
		// Entry point for outside helpers once bankCardList holds the fetched cards.
		activity.fillBankCardInfo();
	}

	/**
	 * 填入银行卡信息
	 */
	private void fillBankCardInfo() {
		// Each pass overwrites selectedBank, bankId, bankStatus and the three fields, so
		// afterwards they hold the last card in the list. Only the dialog label is masked: a card
		// number ending in 2222 shows as "**2222", and a three-character name keeps its last two
		// characters behind "*". Numbers of four digits or fewer and one-character names stay as
		// they are.
		if (bankCardList != null && bankCardList.size() > 0) {
			bankNames = new String[bankCardList.size()];
			for (int i = 0; i < bankCardList.size(); i++) {
				selectedBank = bankCardList.get(i);
				String bankCard = selectedBank.getBankCard();
				if (bankCard.length() > 4) {
					bankCard = "**"
							+ bankCard.substring(bankCard.length() - 4,
									bankCard.length());
				}
				String bankUsername = selectedBank.getBankUsername();
				if (bankUsername != null && bankUsername.length() > 1) {
					bankUsername = "*" + bankUsername.substring(1);
				}
				bankId = selectedBank.getBankId() + "";
				bankUsernameInput.setText(bankUsername);
				bankCardInput.setText(selectedBank.getBankCard());
				bankNameText.setText(selectedBank.getBankName());
				bankNames[i] = selectedBank.getBankName() + "  ----  "
						+ bankCard;

				bankStatus = bankCardList.get(i).getBankStatus();
				// The flag is only ever set to true here, never cleared, so a later list without
				// such a card leaves it true.
				if (selectedBank.getBankStatus().equals(1)) {
					hasAlipayAccount = true;
				}
			}
		}
	}

	/**
	 * 从首选项中获取值
	 * 
	 * @param key
	 *            项的KEY值
	 * @return KEY对应的值
	 */
	private String getPreferenceValue(String key) {
		// Empty string is the default, so callers can call equals on the result without a null
		// check.
		return PreferenceStore.getInstance(this).getString(key, "");
	}

	/**
	 * 显示银行选择对话框
	 */
	private void showBankSelectDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("选择银行");
		// Item taps go to BankCardSelectListener with this activity.
		builder.setItems(bankNames, new BankCardSelectListener(this));
		builder.show();
	}

	/**
	 * 刷新兑换按钮背景
	 */
	public static void refreshExchangeButton(IntegralCashActivity activity) {
		activity.updateExchangeButton();
	}

	/**
	 * 更新兑换按钮的背景图片
	 */
	private void updateExchangeButton() {
		// Only the background image changes; the button stays clickable, so the submit path does
		// its own checks.
		if (bankStatus == 1) { // 选中支付宝
			useAlipay = true;
			// selectedBank must already be set when bankStatus is 1, since its Alipay verification
			// flag decides the image.
			alipayStatus = selectedBank.getAlipayStatus();
			if (alipayStatus == 1) {
				exchangeButton.setBackgroundResource(R.drawable.btn_img_there);
			} else {
				exchangeButton
						.setBackgroundResource(R.drawable.btn_img_unclickable);
			}
		} else { // 选中银行
			useAlipay = false;
			userStatus = getPreferenceValue("userStatus");
			if (userStatus.equals("3")) {
				exchangeButton.setBackgroundResource(R.drawable.btn_img_there);
			} else {
				exchangeButton
						.setBackgroundResource(R.drawable.btn_img_unclickable);
			}
		}
	}

	/**
	 * 提交兑换（确认之前）
	 */
	private void startExchangeConfirm() {
		// Both displayed values must hold numbers, because they are parsed before the empty-input
		// check.
		String strcher = scoresText.getText().toString(); // 可兑换金币
		String strgold = goldNumText.getText().toString(); // 需要金币

		String strInput = moneyInput.getText().toString().trim();
		double allgold = Double.parseDouble(strcher);
		double needgold = Double.parseDouble(strgold);
		// Example: a score of 25000 and an amount of 20 give a gold cost of 20000 and a remainder
		// of 5000.0, which goes into the bundle as the string "5000.0".
		double residueGold = allgold - needgold;
		if (strInput.equals("")) {
			ToastUtil.showToast(this, "输入框不能输入空!");
			exchangeButton.setBackgroundResource(R.drawable.btn_img_unclickable);
		} else {
			double willexchangemoney = Double.parseDouble(strInput);
			if (allgold <= 0) {
				ToastUtil.showToast(this, "您的金币已不足，请去获取金币.");
			} else if (needgold > allgold) { // 现有金币与提现需要的金币比较
				ToastUtil.showToast(this, "您的金币数量不足!");
			} else if (willexchangemoney < 9) { // 至少提现10元
				ToastUtil.showToast(this, "最小兑换金额为10元!");
			} else if (willexchangemoney % 10 != 0) { // 输入10的倍数
				ToastUtil.showToast(this, "输入金额必须是10的倍数.");
			} else {
				// Every value goes over as a string, and the keys must match what
				// IntegralCashAffirmActivity.loadExtras reads.
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("bankId", bankId);
				bundle.putString("goldNum", strgold);
				bundle.putString("moneyNum", strInput);
				bundle.putString("residueGold", residueGold + "");
				bundle.putString("userName", bankUsernameInput.getText()
						.toString());
				bundle.putString("bankName", bankNameText.getText().toString());
				bundle.putString("bankNo", bankCardInput.getText().toString());
				bundle.putString("regMessageCode", verifyCodeInput.getText().toString());
				intent.putExtras(bundle);
				intent.setClass(this, IntegralCashAffirmActivity.class);
				startActivity(intent);
			}
		}
	}

	/**
	 * 在UI线程中处理计时任务
	 * 
	 * @param content
	 *            计时任务
	 */
	public void scheduleOnUiThread(TimerTask content) {
		// Timer tasks run on the timer's own thread, so the countdown's view updates are posted to
		// the UI thread here.
		runOnUiThread(new IntegralCashCountdownRunnable(this, content));
	}

	/**
	 * 检查用户是否绑定银行卡，是则进行提现操作。
	 */
	private void checkAndExchange() {
		// Status is re-read because another screen may have changed it since the last load. The
		// Alipay choice rests on the shown bank name text, not on bankStatus.
		userStatus = getPreferenceValue("userStatus");
		if (bankNameText.getText().toString().equals("支付宝")) {
			useAlipay = true;
		} else {
			useAlipay = false;
		}
		// An Alipay selection skips the binding status checks entirely.
		if (useAlipay) {
			startExchangeConfirm();
		} else if (userStatus.equals("1")) {
			ToastUtil.showToast(this, "请添加银行卡!");
		} else if (userStatus.equals("2")) {
			ToastUtil.showToast(this, "您的银行卡信息正在审核中...");
		} else if (userStatus.equals("4")) {
			ToastUtil.showToast(this, "您的银行卡信息未审核通过!!!");
		} else if (userStatus.equals("3")) {
			startExchangeConfirm();
		} else {
			ToastUtil.showToast(this, "用户积分异常，请联系客服！");
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	/**
	 * Example: "20" shows 20000 and "10.5" shows 10500.0, since BigDecimal keeps the input's
	 * scale. A lone "-" or a leading "." clears the field, which fires this callback again with
	 * empty text and shows the empty-input toast.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String strInput = moneyInput.getText().toString().trim();
		if (strInput.equals("")) {
			ToastUtil.showToast(this, "输入框不能输入空!");
			exchangeButton.setBackgroundResource(R.drawable.btn_img_unclickable);
		} else if (strInput.equals("-") || strInput.indexOf(".") == 0) {
			moneyInput.setText("");
			exchangeButton.setBackgroundResource(R.drawable.btn_img_unclickable);
		} else {
			int gold = 1000; // 初始汇率
			BigDecimal inNum = new BigDecimal(strInput);
			exchangeButton.setBackgroundResource(R.drawable.btn_img_there);
			goldNumText.setText(inNum.multiply(BigDecimal.valueOf(gold))
					.toPlainString());
		}
	}

	/**
	 * 请求验证码
	 */
	private void requestVerifyCode() {
		String phone = PreferenceStore.getInstance(this).getString(
				"userTelephone", "");
		new SendTelCodeTask(this, phone).execute();
		if (smsObserver != null) {
			getContentResolver().unregisterContentObserver(smsObserver);
		}
		smsObserver = new SmsObserver(this, smsHandler);
		getContentResolver().registerContentObserver(Uri.parse("content://sms/"),
				true, smsObserver);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			this.finish();
			break;
		case R.id.bank_select_layout:
			this.showBankSelectDialog();
			break;
		// The request runs first, then the button is disabled so a second timer cannot be started
		// from it while the countdown runs; the first tick fires immediately.
		case R.id.btn_get_code:
			requestVerifyCode();
			sendCodeButton.setEnabled(false);
			countdownSeconds = 61;
			countdownTimer = new Timer();
			countdownTimer.schedule(new IntegralCashTimerTask(this), 0, 1000);
			break;
		case R.id.integral_cash_btn: // 提交兑换
			// Only emptiness is checked here.
			String inputCode = verifyCodeInput.getText().toString();
			if (TextUtils.isEmpty(inputCode)) {
				ToastUtil.showToast(this, "验证码不能为空，请填写注册码！");
			} else {
				checkAndExchange();
			}
			break;
		case R.id.integral_cash_history_btn: // 历史记录按钮
			Intent historyIntent = new Intent();
			historyIntent.setClass(this, IntegralCashHistoryActivity.class);
			startActivity(historyIntent);
			break;
		case R.id.integral_cash_addalipay: // 添加支付宝
			Intent intent_alipay = new Intent();
			Bundle bundle_alipay = new Bundle();
			// Alipay is added through AddBankcardActivity with bankStats 1; the name is null when
			// no card has been loaded.
			if (hasAlipayAccount) {
				ToastUtil.showToast(this, "您已添加支付宝账号信息!");
			} else {
				bundle_alipay.putInt("bankStats", 1);
				bundle_alipay.putString("bankUsername",
						selectedBank != null ? selectedBank.getBankUsername() : null);
				intent_alipay.putExtras(bundle_alipay);
				intent_alipay.setClass(this, AddBankcardActivity.class);
				startActivity(intent_alipay);
			}
			break;
		case R.id.integral_cash_bankcard: // 修改银行卡或添加银行卡按钮
			Intent intent_bank = new Intent();
			Bundle bundle_bank = new Bundle();
			// Both status "3" and "4" need a loaded card, or they fall through to the error toast.
			// Status "3" sends the Alipay label with an empty card number and id, while "4" sends
			// the selected card's values, each with bankStats 0.
			if (userStatus.equals("2")) {
				ToastUtil.showToast(this,"您的银行卡信息正在审核中...");
			} else if ((userStatus.equals("4") || userStatus.equals("3"))
					&& selectedBank != null) {
				String bank_name = selectedBank.getBankName();
				String bank_card = selectedBank.getBankCard();
				String bank_id = selectedBank.getBankId() + "";
				if (userStatus.equals("3")) {
					bank_name = this.getResources().getString(R.string.ali_pay);
					bank_card = "";
					bank_id = "";
				}
				bundle_bank.putString("userIDCard",
						getPreferenceValue("userIdcard"));
				bundle_bank.putString("bankName", bank_name);
				bundle_bank.putString("bankEMail", selectedBank.getEmail());
				bundle_bank.putString("bankCard", bank_card);
				bundle_bank.putString("bankID", bank_id);
				bundle_bank
						.putString("bankUsername", selectedBank.getBankUsername());
				bundle_bank.putInt("bankStats", 0);
				intent_bank.putExtras(bundle_bank);
				intent_bank.setClass(this, AddBankcardActivity.class);
				startActivity(intent_bank);
			} else if (userStatus.equals("1")) {
				Intent addBankIntent = new Intent();
				addBankIntent.setClass(this, AddBankcardActivity.class);
				startActivity(addBankIntent);
			} else {
				ToastUtil.showToast(this,"用户积分异常，请联系客服！");
			}
			break;
		default:
			break;
		}
	}
}
