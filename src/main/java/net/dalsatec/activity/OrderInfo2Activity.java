/*
 * Shows one order's details and lets the user act on it according to its status: pay, cancel,
 * confirm receipt, ask for a return, withdraw a return, or send the return parcel's courier
 * details. onCreate reads the order id from the launching intent and starts an OrderDetailTask
 * whose results go to an OrderInfo2Handler built with this activity. That handler reaches private
 * state through the public static accessors, and showGoods hands the loaded order to bindGoods.
 * bindGoods fills the views, keeps price, quantity and status in fields, and calls
 * updateButtonsForStatus, which decides which buttons and input areas are visible. Every order
 * action sends its result to the one shared actionHandler.
 */
package net.dalsatec.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.dalsatec.entity.DalsaTecOrderUserGoods;

import com.nostra13.universalimageloader.core.ImageLoader;
import unnamed.CancelOrderTask;
import unnamed.ConfirmReceiptTask;
import unnamed.ExpressSubmitTask;
import unnamed.GoodsReturnCancelTask;
import unnamed.GoodsReturnTask;
import unnamed.OrderDetailTask;
import unnamed.OrderInfo2CancelListener;
import unnamed.OrderInfo2ConfirmListener;
import unnamed.OrderInfo2Handler;
import unnamed.OrderInfo2PayHandler;
import unnamed.PreferenceStore;
import unnamed.ToastUtil;

/**
 * 订单详情页
 */
@SuppressLint("HandlerLeak")
public class OrderInfo2Activity extends Activity implements View.OnClickListener {
	/** 刷新UI控件 */
	private Button refreshButton;
	/**
	 * Shown during a manual refresh in place of the refresh button.
	 */
	private ProgressBar refreshProgressBar;
	/**
	 * Page-wide loading indicator, made visible by initViews and reloadOrder before each load.
	 */
	private ProgressBar loadingProgressBar;
	/** 顶部返回控件 */
	private Button backButton;

	/** UI控件 */
	// 商品名称
	private TextView goodsNameText;
	// 商品价格
	private TextView priceText;
	// 商品数量
	private TextView quantityText;
	// 订单状态
	private TextView orderStatusText;
	// 购买时间
	private TextView buyTimeText;
	// 用户姓名
	private TextView userNameText;
	// 用户电话
	private TextView userPhoneText;
	// 用户地址
	private TextView userAddressText;
	// 商品图片
	private ImageView goodsImage;
	// 商品布局
	private LinearLayout goodsLayout;
	// 时间布局
	private RelativeLayout deliverTimeLayout;
	// 退货理由布局
	private LinearLayout refundReasonLayout;
	// 快递布局
	private LinearLayout expressLayout;
	// 填写退货快递的布局
	private LinearLayout confirmLayout;
	// 拒绝布局
	private LinearLayout closeReasonLayout;
	// 按钮的布局
	private LinearLayout bottomLayout;
	// 支付按钮
	private Button payButton;
	// 取消订单
	private Button cancelOrderButton;
	// 确认收货
	private Button confirmReceiptButton;
	// 申请退货
	private Button applyRefundButton;
	// 取消退货
	private Button cancelRefundButton;
	// 提交快递信息
	private Button submitExpressButton;

	/** 提交退货理由的EditText */
	private EditText reasonEdit;
	/** 提交快递的ExpressEdit */
	private EditText expressCompanyEdit;
	private EditText expressNumberEdit;

	private TextView deliverTimeText;
	private TextView expressNameText;
	private TextView expressIdText;
	// 拒绝的理由
	private TextView closeReasonText;
	private TextView reasonLabelText;
	/** 备注的控件 */
	private TextView remarkLabelText;
	private TextView remarkValueText;

	/** 发货方式布局 */

	private LinearLayout deliveryInfoLayout;

	/** 发货方式描述 */
	private TextView deliverHintText;

	/** 商品实体类 */
	private DalsaTecOrderUserGoods goods = null;

	/** 待处理的订单号 */
	private String orderId = "";
	/** 传递过来的快递编号 */
	private String expressId = "";
	/** 传递过来的备注信息 */
	private String remark = "";
	/** 传递过来的商品类型 */
	private String goodsType = "";
	/** 用户ID */
	private String userId = "";
	/**
	 * String form of the loaded goods id, filled by bindGoods.
	 */
	private String goodsIdText = "";
	/** 商品的信息 */
	private String goodsName = "";
	/**
	 * goodsPrice, goodsMoney and goodsNum are copied from the loaded order by bindGoods.
	 * checkBalance, the pay click and the static getters read them, so their values are the
	 * defaults until the first load ends.
	 */
	private float goodsPrice = 0.00f;
	private float goodsMoney = 0;
	private int goodsNum = 1;
	/** 商品的状态 */
	private String orderStatus = "";
	/**
	 * Read from the "come_from" intent extra and null when that extra is absent. onBackPressed and
	 * the back button compare it with fixed activity names to choose where to go next.
	 */
	private String comeFrom = "";

	/** 处理订单详情加载的Handler */
	@SuppressLint("HandlerLeak")
	private Handler handler = new OrderInfo2Handler(this);
	/** 订单操作处理Handler */
	private Handler actionHandler;
	/** 配置信息类 */
	private PreferenceStore prefs;

	/**
	 * The views must be bound before the detail task starts, because the handler that receives its
	 * result writes into them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail_layout2);

		// Bundle.getString returns null for a missing key, so a missing extra replaces the empty
		// default with null.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			orderId = bundle.getString("orderId");
			expressId = bundle.getString("expressid");
			goodsType = bundle.getString("goodsType");
			remark = bundle.getString("remark");
		}

		comeFrom = getIntent().getStringExtra("come_from");

		// Runs before userId is read and before the task starts, so the views and actionHandler
		// exist when the first result arrives.
		initViews();
		// 获取用户的ID
		userId = PreferenceStore.getInstance(this).getString("userId", "");
		// 发起订单详细加载的请求

		new OrderDetailTask(this, handler, orderId).execute();

	}

	/**
	 * Looks up every view, creates the action handler and the preference store, registers this
	 * activity as click listener, and hides all action controls and the bottom bar. Only
	 * updateButtonsForStatus reveals the action controls, so nothing can be tapped before an order
	 * status is known.
	 */
	private void initViews() {

		refreshButton = (Button) findViewById(R.id.refresh_btn);
		payButton = (Button) findViewById(R.id.pay_button);
		cancelOrderButton = (Button) findViewById(R.id.cancel_order_button);
		confirmReceiptButton = (Button) findViewById(R.id.confirm_receipt_button);
		applyRefundButton = (Button) findViewById(R.id.apply_refund_button);
		submitExpressButton = (Button) findViewById(R.id.submit_express_button);
		cancelRefundButton = (Button) findViewById(R.id.cancel_refund_button);

		refreshProgressBar = (ProgressBar) findViewById(R.id.refresh_progress);
		loadingProgressBar = (ProgressBar) findViewById(R.id.loading_progress);

		backButton = (Button) findViewById(R.id.back_button);

		goodsLayout = (LinearLayout) findViewById(R.id.goods_layout);
		deliverTimeLayout = (RelativeLayout) findViewById(R.id.deliver_time_layout);
		refundReasonLayout = (LinearLayout) findViewById(R.id.refund_reason_layout);
		expressLayout = (LinearLayout) findViewById(R.id.delivery_express_layout);
		confirmLayout = (LinearLayout) findViewById(R.id.confirm_package_layout);
		closeReasonLayout = (LinearLayout) findViewById(R.id.close_reason_layout);
		bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);

		goodsImage = (ImageView) findViewById(R.id.goods_image);
		goodsNameText = (TextView) findViewById(R.id.goods_name_text);
		priceText = (TextView) findViewById(R.id.price_text);
		quantityText = (TextView) findViewById(R.id.quantity_text);
		orderStatusText = (TextView) findViewById(R.id.order_status_text);
		buyTimeText = (TextView) findViewById(R.id.buy_time_text);
		deliverTimeText = (TextView) findViewById(R.id.deliver_time_text);
		expressNameText = (TextView) findViewById(R.id.express_name_text);
		expressIdText = (TextView) findViewById(R.id.express_id_text);
		closeReasonText = (TextView) findViewById(R.id.close_reason_text);
		reasonLabelText = (TextView) findViewById(R.id.reason_title);
		deliverHintText = (TextView) findViewById(R.id.deliver_time_hint);

		userNameText = (TextView) findViewById(R.id.user_name_text);
		userPhoneText = (TextView) findViewById(R.id.user_phone_text);
		userAddressText = (TextView) findViewById(R.id.user_address_text);
		deliveryInfoLayout = (LinearLayout) findViewById(R.id.delivery_info_layout);
		remarkLabelText = (TextView) findViewById(R.id.remark_text);
		remarkValueText = (TextView) findViewById(R.id.mark_tags);

		reasonEdit = (EditText) findViewById(R.id.reason_edit);
		expressCompanyEdit = (EditText) findViewById(R.id.delivery_company_edit);
		expressNumberEdit = (EditText) findViewById(R.id.delivery_number_edit);

		// 订单操作的处理Handler
		actionHandler = new OrderInfo2PayHandler(this, null);

		// 实例化配置信息对象
		prefs = PreferenceStore.getInstance(this);

		// 绑定事件监听器
		refreshButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		goodsLayout.setOnClickListener(this);
		payButton.setOnClickListener(this);
		cancelOrderButton.setOnClickListener(this);
		confirmReceiptButton.setOnClickListener(this);
		applyRefundButton.setOnClickListener(this);
		cancelRefundButton.setOnClickListener(this);
		submitExpressButton.setOnClickListener(this);

		// 隐藏按钮
		payButton.setVisibility(View.GONE);
		cancelOrderButton.setVisibility(View.GONE);
		confirmReceiptButton.setVisibility(View.GONE);
		applyRefundButton.setVisibility(View.GONE);
		cancelRefundButton.setVisibility(View.GONE);
		refundReasonLayout.setVisibility(View.GONE);
		confirmLayout.setVisibility(View.GONE);
		submitExpressButton.setVisibility(View.GONE);
		deliverHintText.setVisibility(View.GONE);
		// The spinner stays visible until the load handler changes it.
		loadingProgressBar.setVisibility(View.VISIBLE);
		// 隐藏底部按钮布局
		bottomLayout.setVisibility(View.GONE);
	}

	/**
	 * 绑定加载的数据
	 * 
	 * @param goods
	 */
	private void bindGoods(DalsaTecOrderUserGoods goods) {
		// Takes the text form of the id with + "" and copies the money figures into fields before
		// they are displayed.
		goodsIdText = goods.getGoodsId() + "";
		ImageLoader.getInstance().displayImage(goods.getGoodsImage(), goodsImage);
		goodsName = goods.getGoodsName();
		goodsPrice = goods.getGoodsPrice();
		goodsMoney = goods.getGoodsMoney();
		goodsNum = goods.getGoodsNum();
		goodsNameText.setText(goodsName);

		// A non-zero cash part means a mixed payment. For example, price 50.0 and money 9.9 give
		// "50.0 金币+ 9.9元", while money 0 gives "50.0 元".
		if (goodsMoney != 0) {
			priceText.setText(goodsPrice + " 金币+ " + goodsMoney + "元");
		} else {
			priceText.setText(goodsPrice + " " + "元");
		}

		quantityText.setText(goodsNum + "");
		buyTimeText.setText(goods.getBuyTime());

		userNameText.setText(goods.getUserName());
		userPhoneText.setText(goods.getUserTelphone());
		userAddressText.setText(goods.getUserAddress());
		// Clears any reason typed before a reload, so an old return reason is never sent with the
		// new state.
		reasonEdit.setText("");

		// 如果没有发货时间,则隐藏发货时间布局
		if (TextUtils.isEmpty(goods.getDeliverGoodsTime()))
			deliverTimeLayout.setVisibility(View.GONE);
		else {
			// 显示发货时间
			deliverTimeLayout.setVisibility(View.VISIBLE);
			deliverTimeText.setText(goods.getDeliverGoodsTime());
		}

		// 拒绝原因控制
		if (TextUtils.isEmpty(goods.getMerCloseOrderRek())) {
			closeReasonLayout.setVisibility(View.GONE);
		} else {
			closeReasonLayout.setVisibility(View.VISIBLE);
			closeReasonText.setText(goods.getMerCloseOrderRek());
		}
		// Kept in a field because the pay and cancel click handlers check the status again at
		// click time.
		orderStatus = goods.getOrderStatus();
		updateButtonsForStatus(orderStatus, goods);
		// Codes 0 to 7 use literal text here. Codes 8 to 13 use string resources.
		if (orderStatus.equals("0")) {
			// 商家确认未发货
			orderStatusText.setText("商家确认未发货");
		} else if ("1".equals(orderStatus)) {
			// 已完成
			orderStatusText.setText("已完成");
		} else if ("2".equals(orderStatus)) {
			// 订单已取消
			orderStatusText.setText("订单已取消");
		} else if ("3".equals(orderStatus)) {
			// 订单异常
			orderStatusText.setText("订单异常");
		} else if ("4".equals(orderStatus)) {
			// 发货中
			orderStatusText.setText("发货中");
		} else if ("5".equals(orderStatus)) {
			// 订单已提交，未支付
			orderStatusText.setText("订单已提交未支付");
		} else if ("6".equals(orderStatus)) {
			// 订单已支付，待商家确认
			orderStatusText.setText("订单已支付，待商家确认");
		} else if ("7".equals(orderStatus)) {
			// 订单已取消，待返款
			orderStatusText.setText("订单已取消，待返款");
		} else if ("8".equals(orderStatus)) {
			// Codes 8 to 13 take their wording from string resources rather than from literals.
			orderStatusText.setText(R.string.order_status_8);
		} else if ("9".equals(orderStatus)) {
			orderStatusText.setText(R.string.order_status_9);
		} else if ("10".equals(orderStatus)) {
			orderStatusText.setText(R.string.order_status_10);
		} else if ("11".equals(orderStatus)) {
			orderStatusText.setText(R.string.order_status_11);
		} else if ("12".equals(orderStatus)) {
			orderStatusText.setText(R.string.order_status_12);
		} else if ("13".equals(orderStatus)) {
			orderStatusText.setText(R.string.order_status_13);
		} else {
			// Any code outside 0 to 13 is shown with the same text as code 3.
			orderStatusText.setText("订单异常");
		}
	}

	/**
	 * 显示付款的对话框
	 */
	public void showPayDialog() {
		// The dialog cannot be dismissed by back or an outside tap, so the user must choose pay or
		// cancel. The two listeners are built with this activity and handle each choice.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("是否立即支付?")
				.setCancelable(false)
				.setPositiveButton("支付", new OrderInfo2ConfirmListener(this))
				.setNegativeButton("取消", new OrderInfo2CancelListener(this));
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * 刷新当前订单
	 */
	public void reloadOrder() {
		// Swaps the refresh button for its progress bar and hides the bottom bar before reloading,
		// so no action can be tapped while the order state may be changing.
		refreshProgressBar.setVisibility(View.VISIBLE);
		loadingProgressBar.setVisibility(View.VISIBLE);
		refreshButton.setVisibility(View.GONE);
		// 隐藏底部按钮布局
		bottomLayout.setVisibility(View.GONE);
		// 开启网络加载线程
		new OrderDetailTask(this, handler, orderId).execute();
	}

	@Override
	public void onBackPressed() {
		// Only a launch from "SucceedExchangeActivity" goes back to the goods details screen. Any
		// other origin, including a null comeFrom, just closes this screen.
		if (!TextUtils.isEmpty(comeFrom)
				&& "SucceedExchangeActivity".equals(comeFrom)) {
			Intent intent = new Intent(this, GoodsDetailsActivity.class);
			// With CLEAR_TOP and SINGLE_TOP together, an existing GoodsDetailsActivity in the task
			// is brought forward and every activity above it is closed. That instance receives the
			// intent instead of being created again.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			finish();
		} else {
			finish();
		}

	}

	/**
	 * First hides the receipt, refund and reason controls, so controls left from an earlier status
	 * never stay on screen. Then each status block shows only its own set. For example, "4" shows
	 * confirm receipt, apply refund, the reason box, the express details and the delivery hint.
	 * "13" shows only the courier entry form.
	 */
	public void updateButtonsForStatus(String status,
			final DalsaTecOrderUserGoods goods) {

		// 初始化按钮
		confirmReceiptButton.setVisibility(View.GONE);
		cancelRefundButton.setVisibility(View.GONE);
		applyRefundButton.setVisibility(View.GONE);
		refundReasonLayout.setVisibility(View.GONE);

		if ("5".equals(status)) {
			// 订单已提交，未支付,显示支付按钮
			payButton.setVisibility(View.VISIBLE);
		} else {
			// 隐藏支付按钮
			payButton.setVisibility(View.GONE);
		}

		// 设置取消订单按钮的显示与否
		if ("5".equals(status) || "6".equals(status)) {
			// Cancelling is offered only before the merchant confirms: "5" means unpaid and "6"
			// means paid but waiting for the merchant. The click handler checks the same rule
			// again.
			cancelOrderButton.setVisibility(View.VISIBLE);
		} else {
			cancelOrderButton.setVisibility(View.GONE);
		}

		// For "4" and "9" the reason box is used for an optional return reason, and its label and
		// hint are set to match.
		if ("4".equals(status) || "9".equals(status)) {
			// 显示确认收货和申请退货按钮,且显示原因输入框
			confirmReceiptButton.setVisibility(View.VISIBLE);
			applyRefundButton.setVisibility(View.VISIBLE);
			refundReasonLayout.setVisibility(View.VISIBLE);

			reasonLabelText.setText("退货原因");
			reasonEdit.setHint("申请退货时可选填...");
		} else if ("11".equals(status)) {
			// 只显示确认收货按钮
			confirmReceiptButton.setVisibility(View.VISIBLE);
			cancelRefundButton.setVisibility(View.GONE);
			applyRefundButton.setVisibility(View.GONE);
		} else if ("12".equals(status)) {
			// For "12" the same reason box is reused for the reason given when a return is
			// withdrawn.
			cancelRefundButton.setVisibility(View.VISIBLE);
			refundReasonLayout.setVisibility(View.VISIBLE);
			reasonLabelText.setText("取消退货原因");
			reasonEdit.setHint("取消退货时可选填...");
		} else {
			// Repeats the reset done at the top, so every status not handled above ends with these
			// three buttons hidden.
			confirmReceiptButton.setVisibility(View.GONE);
			applyRefundButton.setVisibility(View.GONE);
			cancelRefundButton.setVisibility(View.GONE);
		}

		// This check is separate from the chain above, so the courier form depends only on whether
		// the status is "13".
		if ("13".equals(status)) {
			// 显示填写退货快递的布局和提交按钮
			confirmLayout.setVisibility(View.VISIBLE);
			submitExpressButton.setVisibility(View.VISIBLE);
		} else {
			confirmLayout.setVisibility(View.GONE);
			submitExpressButton.setVisibility(View.GONE);
		}

		// 如果状态为已完成和发货中则显示快递信息
		if ("4".equals(status) || "1".equals(status)) {
			// Express name and number come from the loaded goods and are shown only for "4" and
			// "1".
			expressLayout.setVisibility(View.VISIBLE);
			expressNameText.setText(goods.getExpressName());
			expressIdText.setText(goods.getExpressId());
		} else {
			expressLayout.setVisibility(View.GONE);
		}

		// 如果是发货中则显示发货的描述
		if ("4".equals(status)) {
			// Makes the hint focusable in touch mode as well, so it can take focus when it is
			// shown.
			deliverHintText.setVisibility(View.VISIBLE);
			deliverHintText.setFocusable(true);
			deliverHintText.setFocusableInTouchMode(true);
		} else {
			deliverHintText.setVisibility(View.GONE);
		}
	}

	/**
	 * 提交退货的快递信息
	 */
	public void submitExpress() {
		// Checks the company first and then the number, and shows a toast for the first empty one.
		// The task starts only when both are filled.
		String deliveryCompany = expressCompanyEdit.getText().toString();
		String deliveryNumber = expressNumberEdit.getText().toString();

		if (TextUtils.isEmpty(deliveryCompany)) {
			ToastUtil.showToast(this, "请填写快递公司");
		} else if (TextUtils.isEmpty(deliveryNumber)) {
			ToastUtil.showToast(this, "请填写快递单号");
		} else {
			// Both values are sent as one string joined by a colon. For example, "ABC" and "12345"
			// are sent as "ABC:12345".
			new GoodsReturnTask(this, actionHandler, orderId, deliveryCompany
					+ ":" + deliveryNumber).execute();
		}
	}

	/**
	 * 验证余额是否充足
	 */
	public boolean checkBalance() {
		// Compares the stored score balance with price times quantity and shows a toast when it is
		// too low. The "userScores" preference must hold a number, or Float.parseFloat throws.
		boolean flag = false;
		float scores = Float
				.parseFloat(prefs.getString("userScores",
						""));
		// For example, price 50 and quantity 2 need 100, so a balance of 120 passes and a balance
		// of 80 shows the toast. The cash part goodsMoney is not part of this comparison.
		if (scores >= (goodsPrice * goodsNum)) {
			flag = true;
		} else {
			ToastUtil.showToast(this, "您的金币不足请充值");
		}
		return flag;
	}

	// 供 Handler 与监听器访问字段的静态方法
	public static ProgressBar getRefreshProgressBar(OrderInfo2Activity activity) {
		return activity.refreshProgressBar;
	}

	public static ProgressBar getLoadingProgressBar(OrderInfo2Activity activity) {
		return activity.loadingProgressBar;
	}

	public static Button getRefreshButton(OrderInfo2Activity activity) {
		return activity.refreshButton;
	}

	public static LinearLayout getBottomLayout(OrderInfo2Activity activity) {
		return activity.bottomLayout;
	}

	/**
	 * This is the only shown place where the goods field is assigned. bindGoods fills the views
	 * but does not store the order.
	 */
	public static void setGoods(OrderInfo2Activity activity, DalsaTecOrderUserGoods goods) {
		activity.goods = goods;
	}

	public static DalsaTecOrderUserGoods getGoods(OrderInfo2Activity activity) {
		return activity.goods;
	}

	/**
	 * Gives outside callers access to the private bindGoods.
	 */
	public static void showGoods(OrderInfo2Activity activity, DalsaTecOrderUserGoods goods) {
		activity.bindGoods(goods);
	}

	public static float getGoodsMoney(OrderInfo2Activity activity) {
		return activity.goodsMoney;
	}

	public static float getGoodsPrice(OrderInfo2Activity activity) {
		return activity.goodsPrice;
	}

	public static int getGoodsNum(OrderInfo2Activity activity) {
		return activity.goodsNum;
	}

	public static String getGoodsName(OrderInfo2Activity activity) {
		return activity.goodsName;
	}

	public static PreferenceStore getPrefs(OrderInfo2Activity activity) {
		return activity.prefs;
	}

	public static String getComeFrom(OrderInfo2Activity activity) {
		return activity.comeFrom;
	}

	public static Handler getActionHandler(OrderInfo2Activity activity) {
		return activity.actionHandler;
	}

	public static String getOrderId(OrderInfo2Activity activity) {
		return activity.orderId;
	}

	@Override
	public void onClick(View view) {
		// Every action below runs the matching task with actionHandler, which receives each
		// result.
		switch (view.getId()) {
		case R.id.refresh_btn:
			reloadOrder();
			break;
		case R.id.back_button:
			// 点击返回,来自确认订单页时跳到商品详情
			if ("GoodsConfirmOrderActivity".equals(comeFrom)) {
				Intent intent = new Intent(this, GoodsDetailsActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
			}
			finish();
			break;
		case R.id.goods_layout:
			// Taps on the goods area are received but do nothing.
			break;
		case R.id.submit_express_button:
			// 提交退货快递
			submitExpress();
			break;
		case R.id.pay_button:
			// Checks the status that was stored at the last bind. Before the first load the status
			// is empty, so a tap would show the already-paid toast, but the button stays hidden
			// until then.
			if ("5".equals(orderStatus)) {
				// 待支付,显示支付对话框
				if (goodsMoney != 0) {
					// 如果是混合支付则先判断余额是否充足
					boolean hasScores = false;
					// A mixed payment has a non-zero cash part. Its score balance must pass
					// checkBalance before the dialog opens, and a pure cash order goes straight to
					// the dialog.
					hasScores = checkBalance();
					if (hasScores) {
						showPayDialog();
					}
				} else {
					showPayDialog();
				}
			} else {
				ToastUtil.showToast(this, "订单已支付");
			}
			break;
		case R.id.cancel_order_button:
			// 订单未支付或已支付待商家确认时才可取消
			if ("5".equals(orderStatus) || "6".equals(orderStatus)) {
				// Repeats the visibility rule, so a tap does nothing if the stored status is no
				// longer "5" or "6".
				new CancelOrderTask(this, actionHandler, orderId).execute();
			}
			break;
		case R.id.confirm_receipt_button:
			// 点击确认收货,结果发送到handler处理
			new ConfirmReceiptTask(this, actionHandler, orderId).execute();
			break;
		case R.id.apply_refund_button:
			// 点击申请退货
			String reason = reasonEdit.getText().toString();
			// The reason may be empty, because the hint marks it as optional. This task takes its
			// request address in execute rather than in its constructor.
			new ExpressSubmitTask(this, actionHandler, orderId, reason)
					.execute("http://www.shop.example/goodsOrderAction/userAskBackGoods.do");

			break;
		case R.id.cancel_refund_button:
			// Reads the same reason box, which for status "12" is labelled as the withdrawal
			// reason.
			String cancelReason = reasonEdit.getText().toString();
			// 执行取消退货任务
			new GoodsReturnCancelTask(this, actionHandler, orderId,
					cancelReason).execute();
			break;
		}
	}
}
