/*
 * Shows one order as read-only details: goods, price, buyer, send time, status, an express number
 * or a reason, and a QR code. onCreate reads the order id and display extras from the intent and
 * starts an OrderDetailTask. Its result goes to an OrderInfoLoadHandler, which uses the static
 * accessors to store the order and to call bindGoods. Tapping the goods area or the share button
 * opens the goods details screen, and tapping the QR code opens a share dialog for the stored
 * order.
 */
package net.dalsatec.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import net.dalsatec.entity.DalsaTecOrderUserGoods;

import com.nostra13.universalimageloader.core.ImageLoader;
import unnamed.OrderDetailTask;
import unnamed.OrderInfoLoadHandler;
import unnamed.OrderInfoShareListener;
import unnamed.PreferenceStore;
import unnamed.ToastUtil;

public class OrderInfoActivity extends Activity implements View.OnClickListener {
	/** 刷新UI控件 */
	private Button refreshButton;
	private ProgressBar refreshProgressBar;
	/** 顶部返回控件 */
	private Button backButton;

	/** UI控件 */
	// 商品信息区
	private LinearLayout goodsLayout;
	private TextView goodsNameText;
	private TextView priceText;
	private ImageView goodsImage;
	private TextView quantityText;
	// 收货人信息区
	private TextView orderStatusText;
	private TextView buyTimeText;
	private TextView sendTimeText;
	private TextView userNameText;
	private TextView userPhoneText;
	private TextView userAddressText;
	// 快递单号或原因
	private TextView expressOrRemarkText;
	private TextView expressOrRemarkLabel;
	private Button shareButton;
	// 二维码区
	private LinearLayout qrLayout;
	private ImageView qrImage;
	// 快递信息布局
	private LinearLayout deliveryInfoLayout;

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
	 * Stays empty until bindGoods runs, and the goods and share click handlers rely on that to
	 * tell whether an order has loaded.
	 */
	private String goodsIdText = "";

	/** 处理订单详情加载的Handler */
	private Handler handler = new OrderInfoLoadHandler(this);

	/**
	 * The views are bound before the load starts, because the handler writes into them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail_layout);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// The express id and remark are shown by bindGoods from these extras, not from the
			// loaded order. A missing key gives null.
			orderId = bundle.getString("orderId");
			expressId = bundle.getString("expressid");
			goodsType = bundle.getString("goodsType");
			remark = bundle.getString("remark");
		}
		initViews();
		// 获取用户的ID
		userId = PreferenceStore.getInstance(this).getString("userId", "");
		// 发起订单详细加载的请求
		new OrderDetailTask(this, handler, orderId).execute();

	}

	/**
	 * Unlike the status-driven screen, nothing is hidden here. Each view keeps its layout
	 * visibility until bindGoods sets it.
	 */
	private void initViews() {
		refreshButton = (Button) findViewById(R.id.refresh_btn);
		refreshProgressBar = (ProgressBar) findViewById(R.id.refresh_progress);
		backButton = (Button) findViewById(R.id.back_button);
		goodsLayout = (LinearLayout) findViewById(R.id.goods_layout);
		goodsImage = (ImageView) findViewById(R.id.goods_image);
		goodsNameText = (TextView) findViewById(R.id.goods_name_text);
		priceText = (TextView) findViewById(R.id.price_text);
		quantityText = (TextView) findViewById(R.id.quantity_text);
		orderStatusText = (TextView) findViewById(R.id.order_status_text);
		buyTimeText = (TextView) findViewById(R.id.buy_time_text);
		sendTimeText = (TextView) findViewById(R.id.send_time_text);
		userNameText = (TextView) findViewById(R.id.user_name_text);
		userPhoneText = (TextView) findViewById(R.id.user_phone_text);
		userAddressText = (TextView) findViewById(R.id.user_address_text);
		shareButton = (Button) findViewById(R.id.share_button);
		qrImage = (ImageView) findViewById(R.id.qr_code_image);
		qrLayout = (LinearLayout) findViewById(R.id.qr_code_layout);
		deliveryInfoLayout = (LinearLayout) findViewById(R.id.delivery_info_layout);
		expressOrRemarkText = (TextView) findViewById(R.id.remark_text);
		expressOrRemarkLabel = (TextView) findViewById(R.id.mark_tags);
		// 绑定事件监听器
		refreshButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		goodsLayout.setOnClickListener(this);
		qrImage.setOnClickListener(this);
	}

	/**
	 * 绑定加载的数据
	 * 
	 * @param goods
	 */
	private void bindGoods(DalsaTecOrderUserGoods goods) {
		// Fills every view from the order, then uses the status to choose the label row, the
		// delivery area and the QR code.
		goodsIdText = goods.getGoodsId() + "";
		ImageLoader.getInstance().displayImage(goods.getGoodsImage(), goodsImage);
		goodsNameText.setText(goods.getGoodsName());
		// Shows the price with the score unit resource. For example, 50.0 becomes "50.0 " followed
		// by that resource text.
		priceText.setText(goods.getGoodsPrice() + " "
				+ getResources().getString(R.string.score_tag));
		quantityText.setText(goods.getGoodsNum() + "");
		buyTimeText.setText(goods.getBuyTime());
		sendTimeText.setText(goods.getSendTime());
		userNameText.setText(goods.getUserName());
		userPhoneText.setText(goods.getUserTelphone());
		userAddressText.setText(goods.getUserAddress());
		String orderStatus = goods.getOrderStatus();
		// Codes 0 to 4 each have their own text, and any other code is shown as an order error.
		if (orderStatus.equals("0")) {
			// 未发货
			orderStatusText.setText("未发货");
		} else if (orderStatus.equals("1")) {
			// 已发货
			orderStatusText.setText("已发货");
		} else if (orderStatus.equals("2")) {
			// 订单已取消
			orderStatusText.setText("订单已取消");
		} else if (orderStatus.equals("3")) {
			// 金币异常，订单锁定
			orderStatusText.setText("金币异常，订单锁定");
		} else if (orderStatus.equals("4")) {
			// 发货中
			orderStatusText.setText("发货中");
		} else {
			// 订单异常
			orderStatusText.setText("订单异常");
		}
		// Both views are made visible first, so whichever branch below leaves them unhidden always
		// shows them.
		expressOrRemarkLabel.setVisibility(View.VISIBLE);
		expressOrRemarkText.setVisibility(View.VISIBLE);
		if ("1".equals(orderStatus)) {
			// 已发货,商品类型为2时显示快递单号,否则不显示
			if (2 == Integer.parseInt(goodsType)) {
				expressOrRemarkLabel.setText("快递单号");
				// The express number shown is the one passed in the intent.
				expressOrRemarkText.setText(expressId);
			} else {
				// Label and value are hidden here and are made visible again on the next bind.
				expressOrRemarkLabel.setVisibility(View.GONE);
				expressOrRemarkText.setVisibility(View.GONE);

			}
		} else if ("2".equals(orderStatus) || "3".equals(orderStatus)) {
			// 显示原因,针对于取消和订单锁定
			expressOrRemarkLabel.setText("原因");
			// Status "2" (cancelled) and "3" (locked) both show the remark from the intent under
			// the same label.
			expressOrRemarkText.setText(remark);
		} else {
			expressOrRemarkLabel.setVisibility(View.GONE);
			expressOrRemarkText.setVisibility(View.GONE);
		}
		String qrCodeUrl = goods.getQrCodeUrl();
		// 如果是未发货则隐藏快递信息
		if (orderStatus.equals("0")) {
			// An unshipped order (status "0") has no delivery details to show.
			deliveryInfoLayout.setVisibility(View.GONE);
		} else {
			deliveryInfoLayout.setVisibility(View.VISIBLE);
		}
		// The QR code appears only for an unshipped order whose QR address is non-empty. Any other
		// case hides the QR area.
		if (qrCodeUrl != null && !TextUtils.isEmpty(qrCodeUrl)
				&& orderStatus.equals("0")) {
			qrLayout.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(qrCodeUrl, qrImage);
		} else {
			qrLayout.setVisibility(View.GONE);
		}
	}

	// 供 Handler 访问字段的静态方法
	public static ProgressBar getRefreshProgressBar(OrderInfoActivity activity) {
		return activity.refreshProgressBar;
	}

	public static Button getRefreshButton(OrderInfoActivity activity) {
		return activity.refreshButton;
	}

	/**
	 * Sets the order that shareGoods later uses. bindGoods does not store it.
	 */
	public static void setGoods(OrderInfoActivity activity, DalsaTecOrderUserGoods goods) {
		activity.goods = goods;
	}

	public static DalsaTecOrderUserGoods getGoods(OrderInfoActivity activity) {
		return activity.goods;
	}

	public static void showGoods(OrderInfoActivity activity, DalsaTecOrderUserGoods goods) {
		activity.bindGoods(goods);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.refresh_btn:
			// Swaps the refresh button for its progress bar and runs the same load as onCreate.
			refreshProgressBar.setVisibility(View.VISIBLE);
			refreshButton.setVisibility(View.GONE);
			// 开启网络加载线程
			new OrderDetailTask(this, handler, orderId).execute();
			break;
		case R.id.back_button:
			finish();
			break;
		// Both the goods area and the share button lead here. An id such as "42" opens the details
		// screen with goodsId 42 and "who" set to 5.
		case R.id.goods_layout:
		case R.id.share_button:
			if (!goodsIdText.equals("")) {
				Intent intent = new Intent(this, GoodsDetailsActivity.class);
				intent.putExtra("who", 5);
				intent.putExtra("goodsId", Integer.parseInt(goodsIdText));
				startActivity(intent);
			} else {
				ToastUtil.showToast(this, "暂无商品详情...");
			}
			break;
		case R.id.qr_code_image:
			// Shares the order stored through setGoods, not the one passed to the last bind.
			shareGoods(goods);
			break;
		}

	}

	/**
	 * 分享商品信息
	 * 
	 * @param goods
	 */
	private void shareGoods(DalsaTecOrderUserGoods goods) {
		// Initialises the share library on every call, then builds a one-key share dialog. It uses
		// the goods name as title, the QR code address as title link, and a message that names the
		// goods.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		/** 关闭sso授权 */
		oks.disableSSOWhenAuthorize();
		oks.setDialogMode();
		oks.setTitle(goods.getGoodsName());
		oks.setTitleUrl(goods.getQrCodeUrl());
		oks.setText("我在积分商城兑换了【" + goods.getGoodsName() + "】，你可拿此二维码到店进行兑换。");
		oks.setUrl("http://sharesdk.cn");
		oks.setSite(getString(R.string.site_name));
		oks.setSiteUrl("http://www.shop.example");
		oks.show(this);
		// The result callback is built with this activity and is attached after the dialog is
		// shown.
		oks.setCallback(new OrderInfoShareListener(this));
	}
}
