package net.dalsatec.entity;

/**
 * A favourite of the user: collectType 1 is a merchant, 2 a goods item; cid is its id. For goods,
 * remark holds the price.
 */
public class DalsaTecCollect {

	private int collectid;// 收藏编号
	private int cid;// 商家或商品编号
	private int collectType;// 收藏类型 1商家 2商品
	private String name;// 名称
	private String imgurl;// 图片
	private String remark;// 商家地址/商品价格
	private int goodsType;// 商品类型
	private float goodsMoney;// 优惠购的现金部分(元)

	public int getCollectid() {
		return collectid;
	}

	public int getCid() {
		return cid;
	}

	public int getCollectType() {
		return collectType;
	}

	public String getName() {
		return name;
	}

	public String getImgurl() {
		return imgurl;
	}

	public String getRemark() {
		return remark;
	}

	public int getGoodsType() {
		return goodsType;
	}

	public float getGoodsMoney() {
		return goodsMoney;
	}
}
