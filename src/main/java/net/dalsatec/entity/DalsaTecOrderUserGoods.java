package net.dalsatec.entity;

/**
 * Order detail: the goods bought and the buyer's delivery data. orderStatus is a String that
 * some callers parse with parseInt.
 */
public class DalsaTecOrderUserGoods {

	private int goodsId;// 商品编号
	private String goodsName;// 商品名称
	private String goodsImage;// 商品图片
	private float goodsPrice;// 单价(金币,现金商品为元)
	private float goodsMoney;// 优惠购的现金部分(元)
	private int goodsNum;// 数量
	private String orderStatus;// 订单状态
	private String buyTime;// 下单时间
	private String sendTime;// 发货时间
	private String deliverGoodsTime;// 发货时间
	private String userName;// 收货人
	private String userTelphone;// 收货人电话
	private String userAddress;// 收货地址
	private String expressName;// 快递公司
	private String expressId;// 快递单号
	private String userExpressName;// 退货快递公司
	private String userExpressId;// 退货快递单号
	private String userReturngoods;// 退货原因
	private String userCloseOrderRek;// 用户关闭订单原因
	private String merCloseOrderRek;// 商家关闭订单原因
	private String qrCodeUrl;// 兑换二维码地址

	public int getGoodsId() {
		return goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public String getGoodsImage() {
		return goodsImage;
	}

	public float getGoodsPrice() {
		return goodsPrice;
	}

	public float getGoodsMoney() {
		return goodsMoney;
	}

	public int getGoodsNum() {
		return goodsNum;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public String getBuyTime() {
		return buyTime;
	}

	public String getSendTime() {
		return sendTime;
	}

	public String getDeliverGoodsTime() {
		return deliverGoodsTime;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserTelphone() {
		return userTelphone;
	}

	public String getUserAddress() {
		return userAddress;
	}

	public String getExpressName() {
		return expressName;
	}

	public String getExpressId() {
		return expressId;
	}

	public String getUserExpressName() {
		return userExpressName;
	}

	public String getUserExpressId() {
		return userExpressId;
	}

	public String getUserReturngoods() {
		return userReturngoods;
	}

	public String getUserCloseOrderRek() {
		return userCloseOrderRek;
	}

	public String getMerCloseOrderRek() {
		return merCloseOrderRek;
	}

	public String getQrCodeUrl() {
		return qrCodeUrl;
	}
}
