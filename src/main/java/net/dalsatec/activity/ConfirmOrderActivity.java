/*
 * Confirms a goods exchange paid from the user's stored coin balance. The goods details, price and
 * type come from the launching intent, and the type, parsed as payType, decides which of the name,
 * phone and bank card fields are shown. The plus and minus buttons change the quantity, and the
 * shown total is price times quantity. Submitting compares the stored userScores with that total
 * and either starts ExchangeOrderTask or, after two shortfalls in a row, opens RechargeActivity. A
 * bank card can be picked through AddBankcardActivity and is handed back when the back button
 * closes the screen.
 */
package net.dalsatec.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.ExchangeOrderTask;
import com.nostra13.universalimageloader.core.ImageLoader;
import unnamed.PreferenceStore;
import unnamed.ToastUtil;

public class ConfirmOrderActivity extends Activity implements View.OnClickListener {

	private TextView goodsNameView;
	private TextView bankCardView;
	private TextView unitPriceView;
	private TextView quantityView;
	private TextView totalView;
	private EditText userNameInput;
	private EditText phoneInput;
	private ImageButton backButton;
	private ImageButton increaseButton;
	private ImageButton decreaseButton;
	private Button submitButton;
	private RelativeLayout bankLayout;
	private ImageView goodsImageView;

	private Intent intent;

	private int goodsId;
	private String goodsType;
	private int payType;

	/**
	 * quantity drives the total and the order; selectedQuantity is parsed back from the label and
	 * ends up equal to it.
	 */
	private int quantity = 1;
	private int selectedQuantity = 1;
	/**
	 * Sent to the order task; it stays empty except for pay type 4.
	 */
	private String bankId = "";

	private float convertPrice;
	private String selectedBankCard = "";

	private PreferenceStore userPrefs;
	/**
	 * Counts shortfalls since the last sufficient check; reaching 2 opens the recharge screen.
	 */
	private int insufficientCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_confirm_excharge);

		initViews();
	}

	public void initViews() {
		intent = getIntent();
		goodsType = intent.getStringExtra("goodsType");
		goodsId = intent.getIntExtra("goodsId", 0);
		convertPrice = intent.getFloatExtra("convertPrice", 0f);
		userPrefs = PreferenceStore.getInstance(this);

		backButton = (ImageButton) findViewById(R.id.activity_ibtn_back);
		increaseButton = (ImageButton) findViewById(R.id.confirm_order_ibtn_inc);
		decreaseButton = (ImageButton) findViewById(R.id.confirm_order_ibtn_dec);
		submitButton = (Button) findViewById(R.id.confirm_order_btn_submit);
		submitButton.setText("确认兑换");

		quantityView = (TextView) findViewById(R.id.confirm_order_tv_quantity);
		totalView = (TextView) findViewById(R.id.confirm_order_tv_total);
		unitPriceView = (TextView) findViewById(R.id.confirm_order_tv_unit_price);
		goodsNameView = (TextView) findViewById(R.id.confirm_order_tv_product_name);
		userNameInput = (EditText) findViewById(R.id.confirm_order_edit_name);
		bankCardView = (TextView) findViewById(R.id.confirm_order_edit_bankcard);
		phoneInput = (EditText) findViewById(R.id.confirm_order_edit_phone);
		goodsImageView = (ImageView) findViewById(R.id.confirm_order_iv_product_picture);
		bankLayout = (RelativeLayout) findViewById(R.id.confirm_order_rl_bankcard);

		// Must run after the views are found, since it changes them.
		applyPayTypeLayout();

		goodsNameView.setText(intent.getStringExtra("goodsName"));
		unitPriceView.setText(convertPrice + "");
		// Quantity starts at 1, so the total first equals the unit price; a price of 2.5 shows a
		// total of 2.5.
		totalView.setText(convertPrice * quantity + "");

		String goodsImageUrl = intent.getStringExtra("goodsMainpic");
		ImageLoader.getInstance().displayImage(goodsImageUrl, goodsImageView);

		backButton.setOnClickListener(this);
		increaseButton.setOnClickListener(this);
		decreaseButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		bankCardView.setOnClickListener(this);

		// Goods types 3 and 4 lock the quantity at 1 by disabling both buttons, and they hide the
		// bank card row.
		if ("3".equals(goodsType) || "4".equals(goodsType)) {
			bankLayout.setVisibility(View.GONE);
			increaseButton.setEnabled(false);
			decreaseButton.setEnabled(false);
		}
	}

	public void applyPayTypeLayout() {
		// goodsType must be a number string, because a missing or non-numeric extra makes parseInt
		// throw. The name and phone inputs are display only.
		payType = Integer.parseInt(goodsType);
		userNameInput.setEnabled(false);
		phoneInput.setEnabled(false);

		switch (payType) {
		case 1:
			userNameInput.setVisibility(View.GONE);
			bankCardView.setVisibility(View.GONE);
			phoneInput.setVisibility(View.GONE);
			break;

		case 3:
			userNameInput.setVisibility(View.GONE);
			bankCardView.setVisibility(View.GONE);
			phoneInput.setText(userPrefs.getString("userTelephone", ""));
			break;

		case 4:
			phoneInput.setVisibility(View.GONE);
			userNameInput.setText(userPrefs.getString("userName", ""));
			// When the intent carries a card id, the card is shown; otherwise the card label is
			// enabled so tapping it opens the bank card screen.
			if (intent.getIntExtra("bankId", 0) != 0) {
				bankCardView.setText(intent.getStringExtra("bankCard"));
			} else {
				bankCardView.setEnabled(true);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * There is no upper bound here. For example, price 4 with quantity 3 shows a total of 12.0.
	 */
	public void increaseQuantity() {
		quantity = quantity + 1;
		quantityView.setText(quantity + "");
		totalView.setText(convertPrice * quantity + "");

		selectedQuantity = Integer.parseInt(quantityView.getText().toString());
	}

	public void decreaseQuantity() {
		// Quantity never drops below 1.
		if (quantity > 1) {
			quantity = quantity - 1;
			quantityView.setText(quantity + "");
			totalView.setText(convertPrice * quantity + "");

			selectedQuantity = Integer
					.parseInt(quantityView.getText().toString());
		}
	}

	public void submitExchange() {
		// userScores must be stored as a number, since the empty default would make parseFloat
		// throw. The comparison uses the total as it is displayed.
		float userScores = Float.parseFloat(userPrefs.getString("userScores", ""));

		if (userScores >= Float.parseFloat(totalView.getText().toString())) {
			submitButton.setText("确定兑换");
		} else {
			// For example, a balance of 10, price 4 and quantity 3 give a total of 12.0, which
			// exceeds 10, so this branch runs and the count rises.
			ToastUtil.showToast(this, "抱歉您的金币不足，请充值");
			submitButton.setText("金币不足请充值");
			insufficientCount++;
		}

		// The button label doubles as state; both branches above overwrite it, so this test
		// reflects only this call's balance check.
		if ("确定兑换".equals(submitButton.getText().toString())) {
			insufficientCount = 0;
			
			if(4 == payType){
				// Pay type 4 sends the card id from the intent, or 0 when none was passed.
				bankId = intent.getIntExtra("bankId", 0)+"";
			}
			
			new ExchangeOrderTask(this, payType, goodsId, quantity, convertPrice, bankId, "").execute(new Void[0]);
		} else if (insufficientCount == 2
				&& "金币不足请充值".equals(submitButton.getText().toString())) {
			// Second failed attempt opens the recharge screen
			insufficientCount = 0;
			startActivityForResult(new Intent(this, RechargeActivity.class),0x199A);
		}
	}

	public void openAddBankcard() {
		String userName = PreferenceStore.getInstance(this).getString("userName", "");
		Intent addbankIntent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("bankStats", 9);
		bundle.putString("bankUsername", userName);
		// The card id from the intent is passed as a string, 0 when absent, and the current card
		// text is sent as the alipay extra.
		bundle.putString("bankID", intent.getIntExtra("bankId", 0) + "");

		addbankIntent.putExtras(bundle);
		addbankIntent.putExtra("goodsId", 55555);
		addbankIntent.putExtra("alipay", bankCardView.getText().toString());
		addbankIntent.setClass(this, AddBankcardActivity.class);
		startActivityForResult(addbankIntent, 0x1A0A);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent replyIntent) {
		super.onActivityResult(requestCode, resultCode, replyIntent);
		// Only the expected reply code from the bank card screen updates the card, which is kept
		// so the back button can return it.
		if (requestCode == 0x1A0A && resultCode == 0x1E61) {
			selectedBankCard = replyIntent.getStringExtra("bankCard");
			bankCardView.setText(replyIntent.getStringExtra("bankCard"));
		}
		// Any return from recharge, whatever its result, restores the label, and the next submit
		// checks the balance again.
		if(requestCode == 0x199A){
			submitButton.setText("确定兑换");
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.confirm_order_btn_submit:
			submitExchange();
			break;

		case R.id.confirm_order_ibtn_inc:
			increaseQuantity();
			break;

		case R.id.confirm_order_ibtn_dec:
			decreaseQuantity();
			break;

		case R.id.confirm_order_edit_bankcard:
			openAddBankcard();
			break;

		case R.id.activity_ibtn_back:
			// The selected card goes back on the launching intent with result code 0x15B0, and it
			// is empty if none was picked.
			intent.putExtra("isbankCard", selectedBankCard);
			this.setResult(0x15B0, intent);
			finish();
			break;
		}
	}

}
