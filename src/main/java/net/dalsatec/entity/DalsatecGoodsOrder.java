package net.dalsatec.entity;

/**
 * Goods order row of the order lists. In the merchant ledger the first row also carries the day,
 * month and total sums. goodsType is numeric here, unlike the String goodsType of DalsatecGoods;
 * orderStatus is a String.
 */
public class DalsatecGoodsOrder {

	public static final int GOODS_TYPE1 = 1;//到店兑换(金币)
	public static final int GOODS_TYPE2 = 2;//邮寄商品
	public static final int GOODS_TYPE5 = 5;//现金直购
	public static final int GOODS_TYPE6 = 6;//优惠购(金币+现金)

	private int id;// 订单编号
	private String goodsName;// 商品名称
	private String goodsImg;// 商品图片
	private int goodsType;// 商品类型 1到店兑换 2邮寄 5现金直购 6优惠购
	private float dealPrice;// 成交价格
	private float mixedGold;// 优惠购的现金部分(元)
	private String orderStatus;// 订单状态
	private String createTimeString;// 下单时间 yyyy-MM-dd HH:mm:ss
	private String expressid;// 快递单号
	private String remark;// 备注
	private float dayGold;// 今日金币
	private float monthGold;// 本月金币
	private float totalGold;// 累计金币
	private float dayMoney;// 今日现金
	private float monthMoney;// 本月现金
	private float totalMoney;// 累计现金

	public int getId() {
		return id;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public String getGoodsImg() {
		return goodsImg;
	}

	public int getGoodsType() {
		return goodsType;
	}

	public float getDealPrice() {
		return dealPrice;
	}

	public float getMixedGold() {
		return mixedGold;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public String getCreateTimeString() {
		return createTimeString;
	}

	public String getExpressid() {
		return expressid;
	}

	public String getRemark() {
		return remark;
	}

	public float getDayGold() {
		return dayGold;
	}

	public float getMonthGold() {
		return monthGold;
	}

	public float getTotalGold() {
		return totalGold;
	}

	public float getDayMoney() {
		return dayMoney;
	}

	public float getMonthMoney() {
		return monthMoney;
	}

	public float getTotalMoney() {
		return totalMoney;
	}
}
