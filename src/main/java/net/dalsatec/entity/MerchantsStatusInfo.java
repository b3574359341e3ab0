package net.dalsatec.entity;

/**
 * Holds both the string keys and the numeric status codes for an organization and its merchant.
 * The keys and the fields are not linked by code.
 */
public class MerchantsStatusInfo {
	//组织信息
	public static final String ISVIP = "isvip";//商家类型vip 1 baseVip 不是
	public static final String ORGBASEDISCOUNT = "orgBaseDiscount" ; // basevip折扣
	public static final String ORG_STATE = "orgStatus" ; // 组织状态
	/**
	 * Organization status by value: 1 is usable, 0 and 2 are both unusable, and 3
	 * (DALSATEC_ORG_BASE_STATUS5, below) is unbound. The numbers in the names do not match the
	 * values, so compare by value.
	 */
	public static final Integer DALSATEC_ORG_BASE_STATUS1 = 1;//组织可用
	public static final Integer DALSATEC_ORG_BASE_STATUS2= 0;//组织不可用 
	public static final Integer DALSATEC_ORG_BASE_STATUS3= 2;//组织不可用 

	//商家信息
	public static final String MER_STATE = "merstate" ; // 商家状态
	public static final String MER_NAME= "mername" ; // 商家名称
	public static final String MER_HUABI = "merhuabi" ; // 商家现金币数
	public static final String MER_MONEY = "mermoney" ; // 商家余额
	public static final String MER_GOLD = "mergold" ;// 商家积分
	public static final String MER_GOODS_NUM = "mergoodsnum" ; // 商品数量
	public static final Integer DALSATEC_ORG_BASE_STATUS5= 3;//组织解绑 


	public int getIsvip() {
		return isvip;
	}

	public void setIsvip(int isvip) {
		this.isvip = isvip;
	}

	public Integer getOrgStatus() {
		return orgStatus;
	}

	public void setOrgStatus(Integer orgStatus) {
		this.orgStatus = orgStatus;
	}

	public Integer getMerStatus() {
		return merStatus;
	}

	public void setMerStatus(Integer merStatus) {
		this.merStatus = merStatus;
	}
	private Integer merStatus;
	private Integer orgStatus;
	/**
	 * Merchant status codes. Here the name suffix equals the value, 0 to 4.
	 */
	public static final Integer MER_STATUS0 = 0 ; // 无商家
	public static final Integer MER_STATUS1 = 1 ; // 商家可用
	public static final Integer MER_STATUS2 = 2 ; // 商家待可用
	public static final Integer MER_STATUS3 = 3 ; // 商家解绑
	public static final Integer MER_STATUS4 = 4 ; // 商家不可用
	/**
	 * Defaults to 0, which the comment marks as baseVip. An unset instance therefore reads as
	 * baseVip.
	 */
	private int isvip;///1商家vip 0baseVip
	private Float orgBaseDiscount;
	private Integer goodsNum;


	
	
	public Integer getGoodsNum() {
		return goodsNum;
	}

	public void setGoodsNum(Integer goodsNum) {
		this.goodsNum = goodsNum;
	}

	/**
	 * merMoney and money are separate fields, and setting one does not change the other. Both are
	 * boxed and may be null.
	 */
	private Float merMoney;//商家余额
	public Float getMerMoney() {
		return merMoney;
	}

	public void setMerMoney(Float merMoney) {
		this.merMoney = merMoney;
	}

	public Float getOrgBaseDiscount() {
		return orgBaseDiscount;
	}

	public void setOrgBaseDiscount(Float orgBaseDiscount) {
		this.orgBaseDiscount = orgBaseDiscount;
	}

	private String merName;
	private Float money;
	private Float gold;
	private String merImg;

	public String getMerName() {
		return merName;
	}

	public void setMerName(String merName) {
		this.merName = merName;
	}

	public Float getMoney() {
		return money;
	}

	public void setMoney(Float money) {
		this.money = money;
	}

	public Float getGold() {
		return gold;
	}

	public void setGold(Float gold) {
		this.gold = gold;
	}

	public String getMerImg() {
		return merImg;
	}

	public void setMerImg(String merImg) {
		this.merImg = merImg;
	}
	
}
