package net.dalsatec.entity;

import java.util.List;

/**
 * 商品详情
 *
 */
public class DalsatecGoodsDetails {

	/**
	 * Details view of one goods item. Several field types differ from DalsatecGoods, so copying
	 * between the two needs care with nulls.
	 */
	private Integer goodsId;
	private String goodsName;
	private String goodsType;
	private Integer num;
	private float marketPrice;
	/**
	 * A primitive float here, but a Float in DalsatecGoods. Passing a null
	 * DalsatecGoods.getConvertPrice() to setConvertPrice throws NullPointerException.
	 */
	private float convertPrice;
	/**
	 * A primitive int here, but an Integer in DalsatecGoods. A null exchangeNum there cannot be
	 * copied in without a check.
	 */
	private int exchangeNum;
	private int alipayOk;
	private Integer status;
	private Integer orgid;
	private String imageids;
	private String upTime;
	private String dowTime;
	private Integer createUser;
	private Integer updateUser;
	private String goodsThumbnailurl;
	private String goodsMainpic;
	/**
	 * A boxed Float here, so it may be null, while DalsatecGoods keeps goodsMoney as a primitive
	 * float.
	 */
	private Float goodsMoney;
	private int resId;
	
	private String diffTime;//离开始的时间差,活动剩余时间
	
	private boolean canCollect;//是否可以领取
	
	/**
	 * 商品相关字段
	 */
	private List<DalsatecGoodsImage> imgLists;
	/**
	 * Elements are DalsaTecMerchantsAttribute here, not DalsatecGoodsAttribute as in DalsatecGoods. The two
	 * lists cannot be assigned to each other.
	 */
	private List<DalsaTecMerchantsAttribute> goodsAttributes;//商品属性
	private List<DalsatecGoodsAttribute> attributeLists;//商品规格
	
	/**
	 * 用户信息
	 */
	private DalsaTecUserBank userBank;
	
	
	/**
	 * Only goodsId and resId are set. Boxed fields and lists stay null.
	 */
	public DalsatecGoodsDetails(int goodsId, int resId) {
		super();
		this.goodsId = goodsId;
		this.resId = resId;
	}


	public DalsatecGoodsDetails() {
		super();
	}


	public Integer getGoodsId() {
		return goodsId;
	}


	public void setGoodsId(Integer goodsId) {
		this.goodsId = goodsId;
	}


	public String getDiffTime() {
		return diffTime;
	}


	public void setDiffTime(String diffTime) {
		this.diffTime = diffTime;
	}


	public String getGoodsName() {
		return goodsName;
	}


	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}


	public Integer getNum() {
		return num;
	}


	public void setNum(Integer num) {
		this.num = num;
	}


	public float getMarketPrice() {
		return marketPrice;
	}


	public void setMarketPrice(float marketPrice) {
		this.marketPrice = marketPrice;
	}


	public float getConvertPrice() {
		return convertPrice;
	}


	public void setConvertPrice(float convertPrice) {
		this.convertPrice = convertPrice;
	}


	public Integer getStatus() {
		return status;
	}


	public void setStatus(Integer status) {
		this.status = status;
	}


	public Integer getOrgid() {
		return orgid;
	}


	public void setOrgid(Integer orgid) {
		this.orgid = orgid;
	}


	public String getImageids() {
		return imageids;
	}


	public void setImageids(String imageids) {
		this.imageids = imageids;
	}


	public String getUpTime() {
		return upTime;
	}


	public void setUpTime(String upTime) {
		this.upTime = upTime;
	}


	public String getDowTime() {
		return dowTime;
	}


	public void setDowTime(String dowTime) {
		this.dowTime = dowTime;
	}


	public Integer getCreateUser() {
		return createUser;
	}


	public void setCreateUser(Integer createUser) {
		this.createUser = createUser;
	}


	public Integer getUpdateUser() {
		return updateUser;
	}


	public void setUpdateUser(Integer updateUser) {
		this.updateUser = updateUser;
	}


	public String getGoodsThumbnailurl() {
		return goodsThumbnailurl;
	}


	public void setGoodsThumbnailurl(String goodsThumbnailurl) {
		this.goodsThumbnailurl = goodsThumbnailurl;
	}


	public String getGoodsMainpic() {
		return goodsMainpic;
	}


	public void setGoodsMainpic(String goodsMainpic) {
		this.goodsMainpic = goodsMainpic;
	}


	public boolean isCanCollect() {
		return canCollect;
	}


	public void setCanCollect(boolean canCollect) {
		this.canCollect = canCollect;
	}


	public int getAlipayOk() {
		return alipayOk;
	}


	public void setAlipayOk(int alipayOk) {
		this.alipayOk = alipayOk;
	}


	public int getResId() {
		return resId;
	}


	public void setResId(int resId) {
		this.resId = resId;
	}


	public int getExchangeNum() {
		return exchangeNum;
	}


	public void setExchangeNum(int exchangeNum) {
		this.exchangeNum = exchangeNum;
	}


	public List<DalsatecGoodsAttribute> getAttributeLists() {
		return attributeLists;
	}


	public void setAttributeLists(List<DalsatecGoodsAttribute> attributeLists) {
		this.attributeLists = attributeLists;
	}


	public List<DalsatecGoodsImage> getImgLists() {
		return imgLists;
	}


	public void setImgLists(List<DalsatecGoodsImage> imgLists) {
		this.imgLists = imgLists;
	}


	public DalsaTecUserBank getUserBank() {
		return userBank;
	}


	public void setUserBank(DalsaTecUserBank userBank) {
		this.userBank = userBank;
	}


	public List<DalsaTecMerchantsAttribute> getGoodsAttributes() {
		return goodsAttributes;
	}


	public void setGoodsAttributes(List<DalsaTecMerchantsAttribute> goodsAttributes) {
		this.goodsAttributes = goodsAttributes;
	}


	public String getGoodsType() {
		return goodsType;
	}


	public void setGoodsType(String goodsType) {
		this.goodsType = goodsType;
	}


	public Float getGoodsMoney() {
		return goodsMoney;
	}


	public void setGoodsMoney(Float goodsMoney) {
		this.goodsMoney = goodsMoney;
	}

	
	
}
