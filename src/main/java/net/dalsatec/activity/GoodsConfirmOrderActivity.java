/*
 * Confirms an order for a goods item described by intent extras. It shows the name, unit price,
 * quantity and total, the consignee from preferences, and an address chosen in
 * ShippingAddressActivity. The quantity buttons recompute totals with BigDecimal. goodsType "5" is
 * a recharge order priced in yuan, while "6" also shows a coin row. Submitting validates the
 * inputs and then runs ExchangeOrderTask; when coins are short it changes the button text, and a
 * second short attempt in a row opens RechargeActivity. The static accessors give other classes
 * the intent, type, preferences, coin view, handler, order id and pay amount.
 */
package net.dalsatec.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.math.BigDecimal;

import unnamed.ExchangeOrderTask;
import unnamed.GoodsConfirmCancelListener;
import unnamed.GoodsConfirmPayDialogListener;
import unnamed.GoodsConfirmPayHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import unnamed.PreferenceStore;
import unnamed.ToastUtil;

/**
 * @Description: 确认订单界面
 * 
 */

public class GoodsConfirmOrderActivity extends Activity implements
		OnClickListener {

	// 返回按钮
	private ImageButton backButton;
	// 提交按钮
	private Button confirmButton;
	// 商品图片
	private ImageView goodsImage;
	// 商品标签
	private String goodsType;
	// 收货人信息视图
	private LinearLayout addressLayout;
	// 商品名字/积分/金币
	private TextView goodsNameView;
	/**
	 * Coin price per unit for type "6" goods, and that price times the quantity.
	 */
	private TextView scoreView;
	private TextView moneyView;
	// 收货人、地址
	private EditText addressEdit;
	/**
	 * Shows the stored name and telephone, set by refreshConsignee.
	 */
	private TextView consigneeView;
	// 价格、数量栏、总价格
	private TextView priceView;
	/**
	 * The quantity label and the total; submitOrder reads the total back from this view's text.
	 */
	private TextView quantityView;
	private TextView totalView;
	// 单位
	private TextView unitView;
	/**
	 * Both are switched to yuan for recharge goods.
	 */
	private TextView unitView2;
	// 单价、金币数
	private float convertPrice;
	/**
	 * Unit price and coin price come from float extras and default to 0 when absent.
	 */
	private float goodsMoney;
	// 增加、 减少
	private ImageButton increaseButton;
	/**
	 * Both adjust the quantity, which starts at 1 and never drops below 1.
	 */
	private ImageButton decreaseButton;
	// 商品Id
	private int goodsId;
	// 数量默认值
	private int quantity = 1;
	// 更新之后的数量
	private int quantityValue = 1;
	// 付款金额
	private float payAmount;
	// 积分、金币、付款信息视图
	private LinearLayout scoreLayout;
	/**
	 * These rows are shown only for type "6" goods.
	 */
	private LinearLayout moneyLayout;
	// 保存偏好设置对象
	private PreferenceStore prefs;
	// 充值提示
	private int insufficientCount = 0;
	// 订单Id
	private String orderId = "";
	// 启动本界面的意图
	private Intent intent;
	// 备注
	private String remark;
	// Handler
	private Handler handler;

	/**
	 * These static accessors expose private state to classes that hold only the activity.
	 */
	public static Intent getIntent2(GoodsConfirmOrderActivity goodsConfirmOrderActivity) {
		return goodsConfirmOrderActivity.intent;
	}

	public static String getGoodsType(GoodsConfirmOrderActivity goodsConfirmOrderActivity) {
		return goodsConfirmOrderActivity.goodsType;
	}

	public static PreferenceStore getPrefs(GoodsConfirmOrderActivity goodsConfirmOrderActivity) {
		return goodsConfirmOrderActivity.prefs;
	}

	public static TextView getMoneyView(GoodsConfirmOrderActivity goodsConfirmOrderActivity) {
		return goodsConfirmOrderActivity.moneyView;
	}

	public static Handler getHandler(GoodsConfirmOrderActivity goodsConfirmOrderActivity) {
		return goodsConfirmOrderActivity.handler;
	}

	public static void setOrderId(GoodsConfirmOrderActivity goodsConfirmOrderActivity,
			String orderId) {
		goodsConfirmOrderActivity.orderId = orderId;
	}

	public static String getOrderId(GoodsConfirmOrderActivity goodsConfirmOrderActivity) {
		return goodsConfirmOrderActivity.orderId;
	}

	public static float getPayAmount(GoodsConfirmOrderActivity goodsConfirmOrderActivity) {
		return goodsConfirmOrderActivity.payAmount;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_confirmorder);
		initViews();
		// Runs after initViews, because it needs prefs and the bound views.
		refreshConsignee();
	}

	// 初始化视图
	public void initViews() {
		// Kept in a field so getIntent2 can return it to other classes.
		intent = getIntent();
		// 获取商品类型标签
		goodsType = intent.getStringExtra("goodsType");
		// 获取商品Id
		goodsId = intent.getIntExtra("goodsId", 0);
		// 获取单价
		convertPrice = intent.getFloatExtra("convertPrice", 0);
		// 获取金币数
		goodsMoney = intent.getFloatExtra("goodsMoney", 0);
		prefs = PreferenceStore.getInstance(this);
		// 商品信息
		goodsNameView = (TextView) findViewById(R.id.goods_name);
		priceView = (TextView) findViewById(R.id.pricecount);
		quantityView = (TextView) findViewById(R.id.goods_count);
		totalView = (TextView) findViewById(R.id.paytotalcount);
		unitView = (TextView) findViewById(R.id.unit);
		unitView2 = (TextView) findViewById(R.id.unit2);
		// 地址信息、收货人、不可编辑
		addressEdit = (EditText) findViewById(R.id.ror_adress);
		// Disabled so the address can only come from the ShippingAddressActivity result.
		addressEdit.setEnabled(false);
		consigneeView = (TextView) findViewById(R.id.ror_name);
		// 积分、金币、付款信息视图 需要判定显示
		scoreView = (TextView) findViewById(R.id.score_count);
		moneyView = (TextView) findViewById(R.id.money_count);
		// 返回按钮
		backButton = (ImageButton) findViewById(R.id.show_integral);
		// 增加数量
		increaseButton = (ImageButton) findViewById(R.id.add_count);
		// 减少数量
		decreaseButton = (ImageButton) findViewById(R.id.reduce_count);
		// 付款、充值、兑换按钮
		confirmButton = (Button) findViewById(R.id.pay_btn);
		// 消息处理
		handler = new GoodsConfirmPayHandler(this, null);
		// This is the default label; type "5" relabels it. submitOrder later decides between the
		// confirm and recharge labels by comparing this text.
		confirmButton.setText("确认兑换");
		// 商品图片
		goodsImage = (ImageView) findViewById(R.id.addressimg);
		// 收货人信息框
		addressLayout = (LinearLayout) findViewById(R.id.ror_info);
		// 积分、金币、付款栏
		scoreLayout = (LinearLayout) findViewById(R.id.score_lay);
		moneyLayout = (LinearLayout) findViewById(R.id.money_lay);
		// 商品信息
		goodsNameView.setText(intent.getStringExtra("goodsName"));
		// The unit price is shown as the float's string form, so 12.5 shows "12.5".
		priceView.setText(convertPrice + "");
		// The total is unit price × quantity. For example, 12.5 × 1 shows "12.5".
		totalView.setText(timesQuantity(convertPrice));
		// 商品图片
		ImageLoader.getInstance().displayImage(
				intent.getStringExtra("goodsMainpic"), goodsImage);
		// "5" marks recharge goods and "6" coin goods; any other type keeps the default layout.
		if ("5".equals(goodsType)) {
			// 充值
			unitView.setText("元");
			unitView2.setText("元");
			confirmButton.setText("下单");
		} else if ("6".equals(goodsType)) {
			// 金币商品，需要显示金币一栏
			scoreLayout.setVisibility(View.VISIBLE);
			moneyLayout.setVisibility(View.VISIBLE);
			// The per-unit coin price, next to its total for the current quantity.
			scoreView.setText(goodsMoney + "");
			moneyView.setText(timesQuantity(goodsMoney));
		}
		// 返回按钮
		backButton.setOnClickListener(this);
		// 增加数量
		increaseButton.setOnClickListener(this);
		// 减少数量
		decreaseButton.setOnClickListener(this);
		// 下单，充值按钮
		confirmButton.setOnClickListener(this);
		// 收货人信息框
		addressLayout.setOnClickListener(this);
	}

	// 刷新地址
	public void refreshConsignee() {
		// remark starts as the address text, which is empty until an address is chosen.
		remark = addressEdit.getText().toString();
		consigneeView.setText("收货人：" + prefs.getString("userName", "") + "\t"
				+ prefs.getString("userTelephone", ""));
	}

	// The unit amount times the quantity, in decimal, so 19.9 × 3 gives "59.7".
	private String timesQuantity(float unit) {
		// Going through String.valueOf keeps the decimal the user sees. new BigDecimal(19.9f)
		// would be 19.8999996185302734375, while "19.9" × 3 gives exactly "59.7".
		return new BigDecimal(String.valueOf(unit)).multiply(BigDecimal.valueOf(quantity)).toPlainString();
	}

	// 点击增加数目按钮
	public void increaseQuantity() {
		// There is no upper bound. quantityValue is parsed back from the label, so it always
		// equals quantity after a click.
		quantity++;
		quantityView.setText(quantity + "");
		totalView.setText(timesQuantity(convertPrice));
		quantityValue = Integer.parseInt(quantityView.getText().toString());
		// 金币商品，设置金币值
		if ("6".equals(goodsType)) {
			moneyView.setText(timesQuantity(goodsMoney));
		}
	}

	// 点击减少数目按钮
	public void decreaseQuantity() {
		// The quantity floors at 1, and a click at 1 changes nothing.
		if (quantity > 1) {
			quantity--;
			quantityView.setText(quantity + "");
			totalView.setText(timesQuantity(convertPrice));
			quantityValue = Integer.parseInt(quantityView.getText().toString());
			// 金币商品，设置金币值
			if ("6".equals(goodsType)) {
				moneyView.setText(timesQuantity(goodsMoney));
			}
		}
	}

	// 提交订单，根据情况弹出确定按钮，或者提醒充值按钮或者下单
	public void submitOrder() {
		// 获取积分
		String ownScoreStr = prefs.getString("userScores", "");
		// userScores must hold a number; Float.parseFloat throws NumberFormatException on an empty
		// or non-numeric value.
		float ownScoreValue = Float.parseFloat(ownScoreStr);
		// 应付总额
		payAmount = Float.parseFloat(totalView.getText().toString());

		// 地址非空判断
		if (TextUtils.isEmpty(consigneeView.getText())) {
			ToastUtil.showToast(this, "请填写收货人名字和号码");
			return;
		} else if (TextUtils.isEmpty(addressEdit.getText().toString())) {
			ToastUtil.showToast(this, "请选择收货地址");
			return;
		} else if (TextUtils.isEmpty(prefs.getString("userName", ""))) {
			ToastUtil.showToast(this, "请在资料修改中填写您的真实姓名");
			return;
		} else if (TextUtils.isEmpty(prefs.getString("userTelephone", ""))) {
			ToastUtil.showToast(this, "请在资料修改中填写您的电话号码");
			return;
		}
		// 获取备注信息
		remark = addressEdit.getText().toString();
		// 充值商品
		if ("5".equals(goodsType)) {
			// Recharge orders skip the coin check and go straight to the task with tag 5.
			new ExchangeOrderTask(this, handler, 5, goodsId, quantity,
					convertPrice, remark).execute();
		} else {
			// 金币不足的情形
			if (!(ownScoreValue >= payAmount)) {
				ToastUtil.showToast(this, "抱歉您的金币不足，请充值");
				confirmButton.setText("金币不足请充值");
				insufficientCount++;
			} else {
				confirmButton.setText("确定兑换");
			}
			// 确定兑换
			if ("确定兑换".equals(confirmButton.getText().toString())) {
				// The branch is chosen by the label set just above, so a successful check resets
				// the shortage count.
				insufficientCount = 0;
				if ("6".equals(goodsType)) {
					new ExchangeOrderTask(this, handler, 6, goodsId, quantity,
							convertPrice, remark).execute();
				} else {
					new ExchangeOrderTask(this, 2, goodsId, quantityValue,
							convertPrice, "", remark).execute();
				}
				// 金币不足时,跳转至充值
			} else if (insufficientCount == 2
					&& "金币不足请充值".equals(confirmButton.getText().toString())) {
				insufficientCount = 0;
				Intent intent = new Intent(GoodsConfirmOrderActivity.this,
						RechargeActivity.class);
				startActivityForResult(intent, 6555);
			}
		}
	}

	// 提交订单后显示支付对话框，支付订单
	public void showPayDialog() {
		// Not cancelable, so the dialog closes only through the pay or cancel listener.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("下单成功")
				.setMessage("是否立即支付?")
				.setCancelable(false)
				.setPositiveButton("支付",
						new GoodsConfirmPayDialogListener(this))
				.setNegativeButton("取消",
						new GoodsConfirmCancelListener(this));
		AlertDialog alert = builder.create();
		alert.show();
	}

	// 跳转到订单支付页面
	public void gotoOrderInfo() {
		// Carries the orderId stored through setOrderId, plus the goods type and the screen it
		// came from.
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("orderId", orderId);
		bundle.putString("goodsType", goodsType);
		intent.putExtras(bundle);
		intent.putExtra("come_from", "GoodsConfirmOrderActivity");
		intent.setClass(GoodsConfirmOrderActivity.this,
				OrderInfo2Activity.class);
		startActivity(intent);
	}

	// 页面切换后返回时，刷新界面信息
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 选择收货地址返回
		if (requestCode == 1111 && resultCode == 2222) {
			if (data.getStringExtra("address") != null) {
				addressEdit.setText(data.getStringExtra("address"));
			} else {
				addressEdit.setText("");
				addressEdit.setHint("请选择收货地址");
			}
		} else if (requestCode == 1111) {
			addressEdit.setText("");
			addressEdit.setHint("请选择收货地址");
		}
		// 充值回调
		if (requestCode == 6555) {
			// Any return from recharge restores the confirm label; the next submit checks the coin
			// balance again anyway.
			confirmButton.setText("确定兑换");
		}
	}

	@Override
	public void onClick(View view) {
		int vid = view.getId();
		switch (vid) {
		// 浏览收货地址
		case R.id.ror_info:
			// 是否地址改变标记重置
			ShippingAddressActivity.addressChanged = false;
			// The flag on ShippingAddressActivity is reset before the address screen opens, and
			// its result returns under request code 1111.
			startActivityForResult(new Intent(GoodsConfirmOrderActivity.this,
					ShippingAddressActivity.class), 1111);
			break;
		// 增加数量
		case R.id.add_count:
			increaseQuantity();
			break;
		// 减少数量
		case R.id.reduce_count:
			decreaseQuantity();
			break;
		// 返回
		case R.id.show_integral:
			finish();
			break;
		// 支付
		case R.id.pay_btn:
			submitOrder();
			break;
		default:
			break;
		}
	}
}
