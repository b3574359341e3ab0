/*
 * Shows one order to the merchant and offers the actions its status allows. initViews hides every
 * action button and panel, then loadOrder hides the content, shows the progress bar and runs
 * OrderGoodsTask against one of two URLs chosen by "come_from". Results go to
 * MerchantsOrderDetails2Handler. showGoods is the entry point that binds a DalsaTecOrderUserGoods:
 * it fills in the texts, parses the status, shows reason panels and calls updateButtons. Each
 * action button starts its own task with the same handler, and static getters expose the content
 * layout and progress bar.
 */
package net.dalsatec.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import net.dalsatec.R;
import net.dalsatec.entity.DalsaTecOrderUserGoods;

import unnamed.MerchantsOrderDetails2Handler;
import unnamed.ExpressSubmitTask;
import unnamed.CancelOrgBaseOrderTask;
import unnamed.OrderDeliveryTask;
import unnamed.ConfirmOrderTask2;
import unnamed.CancelOrderBackTask;
import unnamed.ConfirmBackTask;
import unnamed.OrderGoodsTask;
import unnamed.PreferenceStore;
import unnamed.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MerchantsOrderDetails2Activity extends Activity implements View.OnClickListener{
	
	private int orderId; //订单id
	private Button backButton;//返回
	private Button cancelButton;//取消
	private Button confirmButton;//确认
	private Button shipButton;//发货
	private Button agreeReturnButton; //同意退货
	private Button rejectReturnButton;//拒绝退货
	private Button resendButton;//重新发货
	private ImageView goodsImage; //商品图片
	private TextView goodsNameText;//商品名称
	private TextView priceText;//商品单价
	private TextView goodsNumText;//商品数
	private TextView totalPriceText; //总金额
	private TextView statusText; //总状态
	private TextView userNameText; //用户名
	private TextView userPhoneText; //用户电话
	private TextView userAddressText; //收获地址
	private TextView returnReasonText;//退货原因
	private TextView closeReasonText;//取消原因
	private TextView returnTipText;
	private EditText expressNameEdit;//快递公司
	private EditText expressIdEdit;//快递单号
	private EditText remarkEdit;//备注
	/**
	 * Source of the "merchantsId" value sent as uId by the ship and confirm actions.
	 */
	private PreferenceStore prefs;
	private LinearLayout contentLayout;
	private ProgressBar progressBar;
	private LinearLayout returnActionLayout;//退货操作
	/**
	 * Exposes the views that loadOrder toggles, so code outside can reveal the content once the
	 * order arrives.
	 */
	public static LinearLayout getContentLayout(MerchantsOrderDetails2Activity activity){
		return activity.contentLayout;
	}
	public static ProgressBar getProgressBar(MerchantsOrderDetails2Activity activity){
		return activity.progressBar;
	}
	private LinearLayout shipLayout;//快递公司快递单号
	private LinearLayout returnLayout;//退货原因显示
	private LinearLayout closeLayout;//取消原因显示
	
	/**
	 * Chooses the load URL. It becomes null if "come_from" is missing, which still works because
	 * loadOrder compares from the literal side.
	 */
	private String comeFrom = "";
	/**
	 * Goods price times quantity, worked out in bindGoods.
	 */
	private float totalMoney = 0;//总钱数
	/**
	 * Stays 0 until bindGoods parses the real status. onClick reads it, so a confirm tap before
	 * loading acts as status 0.
	 */
	private int orderStatus;

	private Handler handler = new MerchantsOrderDetails2Handler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_merchants_order_details2);
		initViews();
	}
	
	private void initViews(){
		// Falls back to 0 when "orderId" is absent; the id is sent as a string in most tasks.
		orderId = getIntent().getIntExtra("orderId", 0);
		comeFrom = getIntent().getStringExtra("come_from");
		
		backButton = (Button) findViewById(R.id.btn_back);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		confirmButton = (Button) findViewById(R.id.btn_confirm);
		shipButton = (Button) findViewById(R.id.btn_submit_order_goods);
		agreeReturnButton = (Button) findViewById(R.id.btn_agree_return);
		rejectReturnButton = (Button) findViewById(R.id.btn_cancel_return);
		resendButton = (Button) findViewById(R.id.btn_resend_order_goods);
		
		goodsImage = (ImageView) findViewById(R.id.goods_image);
		goodsNameText = (TextView) findViewById(R.id.goods_name);
		priceText = (TextView) findViewById(R.id.goods_price);
		goodsNumText = (TextView) findViewById(R.id.goods_num);
		totalPriceText = (TextView) findViewById(R.id.total_price);
		statusText = (TextView) findViewById(R.id.order_status);
		userNameText = (TextView) findViewById(R.id.user_name);
		userPhoneText = (TextView) findViewById(R.id.user_phone);
		userAddressText = (TextView) findViewById(R.id.user_address);
		returnReasonText = (TextView) findViewById(R.id.return_reason);
		closeReasonText = (TextView) findViewById(R.id.close_reason);
		returnTipText = (TextView) findViewById(R.id.return_tip);
		expressNameEdit = (EditText) findViewById(R.id.edit_express_company_name);
		expressIdEdit = (EditText) findViewById(R.id.edit_express_order_id);
		prefs = PreferenceStore.getInstance(this);
		contentLayout = (LinearLayout) findViewById(R.id.content_layout);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		remarkEdit = (EditText) findViewById(R.id.edit_order_remark);
		returnActionLayout = (LinearLayout) findViewById(R.id.layout_return_action);
		shipLayout = (LinearLayout) findViewById(R.id.layout_ship);
		returnLayout = (LinearLayout) findViewById(R.id.layout_return_reason);
		closeLayout = (LinearLayout) findViewById(R.id.layout_close_reason);
		
		backButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		shipButton.setOnClickListener(this);
		agreeReturnButton.setOnClickListener(this);
		rejectReturnButton.setOnClickListener(this);
		resendButton.setOnClickListener(this);
		
		// Everything actionable starts hidden, so no action is possible before the status is
		// known; updateButtons reveals only what fits.
		cancelButton.setVisibility(View.GONE);
		confirmButton.setVisibility(View.GONE);
		shipButton.setVisibility(View.GONE);
		agreeReturnButton.setVisibility(View.GONE);
		rejectReturnButton.setVisibility(View.GONE);
		returnActionLayout.setVisibility(View.GONE);
		shipLayout.setVisibility(View.GONE);
		returnLayout.setVisibility(View.GONE);
		closeLayout.setVisibility(View.GONE);
		resendButton.setVisibility(View.GONE);
		
		loadOrder();
	}
	
	/**
	 * 订单详情
	 */
	public void loadOrder(){
		// Content stays hidden and the spinner shown until the result is handled outside this
		// method.
		contentLayout.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		// "FragmentOrderManager" callers load through getEWOrderByOrderId. All others, including a
		// null comeFrom, use getOrderByOrderId.
		if ("FragmentOrderManager".equals(comeFrom)) {
			OrderGoodsTask task2 = new OrderGoodsTask(this, handler, orderId);
			task2.execute(new String[]{"http://www.shop.example/goodsOrderAction/getEWOrderByOrderId.do"});
		}else{
			OrderGoodsTask task = new OrderGoodsTask(this, handler, orderId);
			task.execute(new String[]{"http://www.shop.example/goodsOrderAction/getOrderByOrderId.do"});
		}
	}
	
	public static void showGoods(MerchantsOrderDetails2Activity activity, DalsaTecOrderUserGoods goods){
		activity.bindGoods(goods);
	}
	
	/**
	 * Integer.parseInt on the order status throws NumberFormatException if the server sends a
	 * non-numeric value. Binding runs on the calling thread and touches views, so it must be
	 * called on the UI thread.
	 */
	private void bindGoods(DalsaTecOrderUserGoods goods){
		//商品
		ImageLoader.getInstance().displayImage(goods.getGoodsImage(), goodsImage);
		goodsNameText.setText("名称： " + goods.getGoodsName());
		goodsNumText.setText("x" + goods.getGoodsNum());
		// Example: price 100 and quantity 2 give totalMoney 200.0.
		totalMoney = goods.getGoodsPrice() * goods.getGoodsNum();
		
		//用户
		userNameText.setText(goods.getUserName());
		userPhoneText.setText(goods.getUserTelphone());
		userAddressText.setText(goods.getUserAddress());
		
		
		//订单状态
		orderStatus = Integer.parseInt(goods.getOrderStatus());
		
		// A non-zero goodsMoney means a mixed price of 金币 plus 元. Each part is multiplied by
		// quantity, so price 100, money 5 and quantity 2 show 200.0 金币 plus 10 元 in total.
		if (goods.getGoodsMoney() != 0) {
			priceText.setText("价格： " + goods.getGoodsPrice() + "金币 + " + goods.getGoodsMoney() + "元");
			totalPriceText.setText(totalMoney + "金币 + " + (goods.getGoodsMoney() * goods.getGoodsNum()) + "元");
		}else{
			priceText.setText("价格： " + goods.getGoodsPrice() + "元");
			totalPriceText.setText(totalMoney + "元");
		}
		
		//退货原因
		if ((orderStatus == 8 || orderStatus == 12) && !TextUtils.isEmpty(goods.getUserReturngoods())) {
			// The return reason appears only for status 8 or 12 and only when the user gave one.
			returnLayout.setVisibility(View.VISIBLE);
			returnReasonText.setText(goods.getUserReturngoods());
		}else{
			returnLayout.setVisibility(View.GONE);
		}
		
		//取消原因
		if (!TextUtils.isEmpty(goods.getUserCloseOrderRek()) && orderStatus == 11) {
			// The close reason appears only for status 11 with non-empty text.
			closeLayout.setVisibility(View.VISIBLE);
			closeReasonText.setText(goods.getUserCloseOrderRek());
		}else{
			closeLayout.setVisibility(View.GONE);
		}

		// Must follow the status parse above, because visibility depends on orderStatus.
		updateButtons(orderStatus, goods);
		
		String statusText1 = "";
		// Turns the status code 0–13 into its label; any other code leaves the label empty.
		switch (orderStatus) {
		case 0:
			statusText1 = "商家确认未发货";
			break;
		case 1:
			statusText1 = "已完成";
			break;
		case 2:
			statusText1 = "订单已取消";
			break;
		case 3:
			statusText1 = "订单用户积分异常";
			break;
		case 4:
			statusText1 = "发货中";
			break;
		case 5:
			statusText1 = "已提交未支付";
			break;
		case 6:
			statusText1 = "已支付，待确认";
			break;
		case 7:
			statusText1 = "订单已取消，待返款";
			break;
		case 8:
			statusText1 = "用户已退货";
			break;
		case 9:
			statusText1 = "商家取消退货";
			break;
		case 10:
			statusText1 = "商家确认退货待返款";
			break;
		case 11:
			statusText1 = "用户取消退货";
			break;
		case 12:
			statusText1 = "用户申请退货";
			break;
		case 13:
			statusText1 = "同意退货，待用户发货";
			break;
		default:
			break;
		}
		statusText.setText(statusText1);
	}

	/**
	 * 提交快递信息
	 */
	public void submitExpress(){
		// Checks the company first, then the tracking number, and toasts only the first one
		// missing. Both are sent joined by a colon, for example "ABC:123".
		String company = expressNameEdit.getText().toString();
		String expressId = expressIdEdit.getText().toString();
		// Defaults to an empty string if no merchant id has been stored.
		String uId = prefs.getString("merchantsId", "");
		if (TextUtils.isEmpty(company)) {
			ToastUtil.showToast(MerchantsOrderDetails2Activity.this, "请填写快递公司");
		}else if (TextUtils.isEmpty(expressId)) {
			ToastUtil.showToast(MerchantsOrderDetails2Activity.this, "请填写快递单号");
		}else{
			OrderDeliveryTask task = new OrderDeliveryTask(this, handler, orderId+"", uId, company + ":" + expressId);
			task.execute();
		}
	}
	
	/**
	 * 确认订单
	 */
	public void confirmOrder(){
		// Uses the same stored merchant id as submitExpress and sends orderId as a string.
		String uId = prefs.getString("merchantsId", "");
		ConfirmOrderTask2 task = new ConfirmOrderTask2(this,handler, orderId+"", uId);
		task.execute();
	}
	
	/**
	 * 根据状态更新底部button
	 * @param status 状态
	 * @param goods 根据快递公司快递单号
	 */
	public void updateButtons(int status, DalsaTecOrderUserGoods goods){
		// Each block sets both the visible and the gone state, so calling again with a new status
		// fully resets the bar. Status 0 shows cancel, ship and the editable express fields.
		// Status 6 shows confirm. Status 12 shows agree and reject with the remark area. Status 8
		// shows the express fields read-only with the user's return shipment, plus resend.
		if (status == 0) {
			cancelButton.setVisibility(View.VISIBLE);
			shipButton.setVisibility(View.VISIBLE);
		}else{
			cancelButton.setVisibility(View.GONE);
			shipButton.setVisibility(View.GONE);
		}
		
		if (status == 6) {
			confirmButton.setVisibility(View.VISIBLE);
		}else{
			confirmButton.setVisibility(View.GONE);
		}
		
		if (status == 12) {
			agreeReturnButton.setVisibility(View.VISIBLE);
			rejectReturnButton.setVisibility(View.VISIBLE);
			returnActionLayout.setVisibility(View.VISIBLE);
		}else{
			agreeReturnButton.setVisibility(View.GONE);
			rejectReturnButton.setVisibility(View.GONE);
			returnActionLayout.setVisibility(View.GONE);
		}
		
		if (status == 0) {
			shipLayout.setVisibility(View.VISIBLE);
		}else if (status == 8) {
			shipLayout.setVisibility(View.VISIBLE);
			// At status 8 the fields show the user's return shipment, not the merchant's, so
			// editing is turned off.
			expressNameEdit.setEnabled(false);
			expressIdEdit.setEnabled(false);
			expressNameEdit.setText(goods.getUserExpressName());
			expressIdEdit.setText(goods.getUserExpressId());
		}else {
			shipLayout.setVisibility(View.GONE);
		}
		
		if (status == 8) {
			resendButton.setVisibility(View.VISIBLE);
		}else{
			resendButton.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_cancel:
			CancelOrgBaseOrderTask orgBaseOrderTask = new CancelOrgBaseOrderTask(this, handler, orderId+"");
			orgBaseOrderTask.execute();
			break;
		case R.id.btn_confirm:
			// Status 0 only shows a toast; any other status sends the confirmation.
			if (orderStatus == 0) {
				ToastUtil.showToast(MerchantsOrderDetails2Activity.this, "您已确认");
			}else{
				confirmOrder();
			}
			break;
		case R.id.btn_submit_order_goods:
			submitExpress();
			break;
		case R.id.btn_agree_return:
			// Agreeing to a return posts to orgBaseConfirmUserAsk through ExpressSubmitTask with
			// an empty second argument.
			String url = "http://www.shop.example/goodsOrderAction/orgBaseConfirmUserAsk.do";
			ExpressSubmitTask submitTask = new ExpressSubmitTask(this, handler, orderId+"", "");
			submitTask.execute(new String[]{url});
			break;
		case R.id.btn_cancel_return:
			// The remark is sent as typed; an empty remark is not blocked.
			String remark = remarkEdit.getText().toString();
			CancelOrderBackTask cancelOrderBackTask = new CancelOrderBackTask(this, handler, orderId+"", remark);
			cancelOrderBackTask.execute();
			break;
		case R.id.btn_resend_order_goods:
			// Resend appears only at status 8 and runs ConfirmBackTask for this order.
			ConfirmBackTask confirmBackTask = new ConfirmBackTask(this, handler, orderId+"");
			confirmBackTask.execute();
			break;
		default:
			break;
		}

	}

}
