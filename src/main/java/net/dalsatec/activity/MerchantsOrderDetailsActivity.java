/*
 * Shows one order's goods, buyer and status (codes 0–4) and lets a merchant confirm it. initViews
 * reads the order id and "come_from", shows the confirm button only for "FragmentOrderManager"
 * callers, then loadOrder runs OrderGoodsTask on the matching URL. Results go to
 * MerchantsOrderDetailsHandler, which is built from this activity and feeds showGoods. Static
 * getters expose the computed total and the preference store.
 */
package net.dalsatec.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import net.dalsatec.R;
import net.dalsatec.entity.DalsaTecOrderUserGoods;

import unnamed.MerchantsOrderDetailsHandler;
import unnamed.ConfirmOrderTask;
import unnamed.OrderGoodsTask;
import unnamed.PreferenceStore;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MerchantsOrderDetailsActivity extends Activity implements View.OnClickListener{
	
	private int orderId; //订单id
	private Button backButton;//返回
	private Button cancelButton;//取消
	private Button confirmButton;//确认
	private ImageView goodsImage; //商品图片
	private TextView goodsNameText;//商品名称
	private TextView priceText;//商品单价
	private TextView goodsNumText;//商品数
	private TextView totalPriceText; //总金额
	private TextView statusText; //总状态
	private TextView userNameText; //用户名
	private TextView userPhoneText; //用户电话
	private TextView userAddressText; //收获地址
	private EditText expressNameEdit;//快递公司
	private EditText expressIdEdit;//快递单号
	private PreferenceStore prefs;
	
	private String comeFrom = "";
	/**
	 * Goods price times quantity, set in bindGoods and shown only in 金币.
	 */
	private float totalMoney = 0;//总钱数
	
	/**
	 * Static accessors that let other classes holding the activity read the total and the
	 * preference store.
	 */
	public static float getTotalMoney(MerchantsOrderDetailsActivity activity){
		return activity.totalMoney;
	}
	
	public static PreferenceStore getPrefs(MerchantsOrderDetailsActivity activity){
		return activity.prefs;
	}

	private Handler handler = new MerchantsOrderDetailsHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_merchants_order_details);
		initViews();
	}
	
	private void initViews(){
		
		// Falls back to 0 when "orderId" is absent; unlike the other tasks, ConfirmOrderTask gets
		// it as an int.
		orderId = getIntent().getIntExtra("orderId", 0);
		comeFrom = getIntent().getStringExtra("come_from");
		
		backButton = (Button) findViewById(R.id.btn_back);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		confirmButton = (Button) findViewById(R.id.btn_confirm);
		goodsImage = (ImageView) findViewById(R.id.goods_image);
		goodsNameText = (TextView) findViewById(R.id.goods_name);
		priceText = (TextView) findViewById(R.id.goods_price);
		goodsNumText = (TextView) findViewById(R.id.goods_num);
		totalPriceText = (TextView) findViewById(R.id.total_price);
		statusText = (TextView) findViewById(R.id.order_status);
		userNameText = (TextView) findViewById(R.id.user_name);
		userPhoneText = (TextView) findViewById(R.id.user_phone);
		userAddressText = (TextView) findViewById(R.id.user_address);
		expressNameEdit = (EditText) findViewById(R.id.edit_express_company_name);
		expressIdEdit = (EditText) findViewById(R.id.edit_express_order_id);
		prefs = PreferenceStore.getInstance(this);
		
		// Confirm visibility depends only on the caller, not on the order status.
		if ("FragmentOrderManager".equals(comeFrom)) {
			confirmButton.setVisibility(View.VISIBLE);
		}else{
			confirmButton.setVisibility(View.GONE);
		}
		backButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		loadOrder();
	}
	/**
	 * 订单详情
	 */
	public void loadOrder(){
		// Same URL choice as the caller check above; a null comeFrom selects getOrderByOrderId.
		if ("FragmentOrderManager".equals(comeFrom)) {
			OrderGoodsTask task2 = new OrderGoodsTask(this, handler, orderId);
			task2.execute(new String[]{"http://www.shop.example/goodsOrderAction/getEWOrderByOrderId.do"});
		}else{
			OrderGoodsTask task = new OrderGoodsTask(this, handler, orderId);
			task.execute(new String[]{"http://www.shop.example/goodsOrderAction/getOrderByOrderId.do"});
		}
	}
	
	public static void showGoods(MerchantsOrderDetailsActivity activity, DalsaTecOrderUserGoods goods){
		activity.bindGoods(goods);
	}
	
	/**
	 * Integer.parseInt throws NumberFormatException if the status is not numeric, and it must run
	 * on the UI thread since it updates views.
	 */
	private void bindGoods(DalsaTecOrderUserGoods goods){
		//商品
		ImageLoader.getInstance().displayImage(goods.getGoodsImage(), goodsImage);
		goodsNameText.setText(goods.getGoodsName());
		priceText.setText(goods.getGoodsPrice() + "金币");
		goodsNumText.setText("x" + goods.getGoodsNum());
		// Example: price 50 and quantity 3 show 150.0 金币.
		totalMoney = goods.getGoodsPrice() * goods.getGoodsNum();
		totalPriceText.setText(totalMoney + "金币");
		
		//用户
		userNameText.setText(goods.getUserName());
		userPhoneText.setText(goods.getUserTelphone());
		userAddressText.setText(goods.getUserAddress());
		//订单状态
		int orderStatus = Integer.parseInt(goods.getOrderStatus());
		String statusText1 = "";
		// Only codes 0–4 have labels; any other leaves the status text empty.
		switch (orderStatus) {
		case 0:
			statusText1 = "未发货";
			break;
		case 1:
			statusText1 = "已发货";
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
		default:
			break;
		}
		statusText.setText(statusText1);
	}
	
	@Override
	public void onClick(View v) {
		// Only back and confirm are handled; a tap on the cancel button falls to default and has
		// no effect.
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_confirm:
			// Confirms with the int order id. The result reaches this activity through the same
			// handler used for loading.
			ConfirmOrderTask task = new ConfirmOrderTask(this,handler, orderId);
			task.execute();
			break;
		default:
			break;
		}

	}

}
