// Part of the backend replacement for tests and the start (stubs/server): it stands in for the
// app's backend, which is not available here. An order.
package net.dalsatec.server;

/**
 * An order, in store.list("orders"). One record answers both of the app's shapes: the list rows
 * (DalsatecGoodsOrder: id, goodsImg, goodsType, dealPrice, mixedGold, createTimeString, expressid,
 * remark, and the day/month/total sums a ledger may fill on its first row) and the detail
 * (DalsaTecOrderUserGoods: goodsId, goodsImage, goodsPrice, goodsMoney, goodsNum, buyTime, ...).
 * orderStatus is a string code: 0 confirmed not shipped, 1 completed, 2 cancelled, 3 coin anomaly,
 * 4 shipping, 5 unpaid, 6 paid awaiting the merchant, 7 cancelled awaiting refund, 8 returned by the
 * user, 9 return refused, 10 return accepted awaiting refund, 11 return cancelled, 12 return asked,
 * 13 return agreed awaiting the user's parcel.
 */
public class Order {
	// list row (DalsatecGoodsOrder)
	public int id;
	public String goodsName;
	public String goodsImg;
	public int goodsType;
	/** Coins for types 1-4 and the coin part of 6 (num x unit price); yuan for type 5. */
	public float dealPrice;
	/** The yuan part of a type 6 order (num x goodsMoney). */
	public float mixedGold;
	public String orderStatus;
	public String createTimeString;
	/** The waybill number the merchant shipped with. */
	public String expressid;
	/** Why it was cancelled or refused. */
	public String remark;
	public float dayGold;
	public float monthGold;
	public float totalGold;
	public float dayMoney;
	public float monthMoney;
	public float totalMoney;

	// detail (DalsaTecOrderUserGoods)
	public int goodsId;
	public String goodsImage;
	/** The unit price: coins, or yuan for type 5. */
	public float goodsPrice;
	/** The unit yuan part of a type 6 order. */
	public float goodsMoney;
	public int goodsNum;
	public String buyTime;
	public String sendTime;
	public String deliverGoodsTime;
	public String userName;
	public String userTelphone;
	public String userAddress;
	public String expressName;
	public String expressId;
	public String userExpressName;
	public String userExpressId;
	public String userReturngoods;
	public String userCloseOrderRek;
	public String merCloseOrderRek;
	public String qrCodeUrl;

	/** The buyer. Not sent. */
	public transient int userId;
	/** The merchant (merchantsId) whose goods it is; 0 = the platform. Not sent. */
	public transient int merId;
	/** The Alipay/bank record a red packet (type 4) goes to. Not sent. */
	public transient String bankId;
	/** Coins taken from the buyer and not yet given back. Not sent. */
	public transient float coinsTaken;
}
