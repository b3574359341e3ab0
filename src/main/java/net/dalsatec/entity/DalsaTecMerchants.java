/*
 * Bean for one merchant: identity, review state, contact data, values named x and y, distance, a
 * money amount and commission rate, display URLs and images, plus attached lists of goods, images,
 * reviews and attribute sets and one DalsaTecConfigure. It is not Serializable, every setter
 * stores its argument unchanged with no trimming, and the list, map and configure setters keep the
 * caller's object rather than a copy. Only canCollect is primitive, so it starts false while all
 * other fields start null.
 */
package net.dalsatec.entity;

import java.util.List;
import java.util.Map;

public class DalsaTecMerchants {

	private Integer merid;// 商家编号 int(11) NOT NULL
	/**
	 * Null counts as one of the non-1 values, so comparing with equals against 1 avoids the
	 * NullPointerException that == 1 would throw when unboxing null.
	 */
	private Integer isreturn;// int(11) 默认审核 1.通过 其他是未通过
	private String loginName;
	private String merName;// 商家名称 varchar(50)
	/**
	 * Boxed Double, so an entity with no computed distance reads null; sorting or formatting it
	 * needs a null check.
	 */
	private Double distance;
	/**
	 * Primitive boolean, false until set, and read through isCanCollect rather than a get method,
	 * which bean tools follow for boolean fields.
	 */
	private boolean canCollect;//是否可以收藏
	private Integer status;// 商户状态 是否营业
	private String wscurl;
	private String wgwurl;
	/**
	 * Integer with no check that it stays within the listed values; any int or null is accepted.
	 */
	private Integer urlType;// 0 链接 1.推荐商品 2.商城三级列表 3.商城一级列表
	private Integer merTop;// 首页banner使用 是否推荐 1.推荐 0.普通
	private Integer merType;// 商户类型 默认1 做备用
	private String rek;// varchar(255) 备注信息
	/**
	 * Float holds about seven significant digits, so a large amount can round; e.g. 16777217 is
	 * stored as 16777216.
	 */
	private Float money;
	private Integer orgid;
	/**
	 * A string unrelated by code to imgId or imgLists; no method here parses it into the list.
	 */
	private String imgids;
	private Integer cityid;
	/**
	 * Integer with no stated unit; nothing in this class applies it to money.
	 */
	private Integer commissionRate;
	private String merStars;// 商家评分

	private String linkman;// 联系人 varchar(50)
	private String linkaddr;// 联系地址 varchar(100)
	private String telphone;// 联系电话 varchar(20)
	/**
	 * Stored as boxed Doubles with no range check; either can be null independently of the other.
	 */
	private Double x;
	private Double y;
	private String merurl;// 商户首页地址
	private String merimg;// 商户缩略图地址
	private String orgimg;// 公司首页图
	/**
	 * A separate field from telphone; the two setters never copy one into the other.
	 */
	private String merTel;

	/**
	 * Null until set; setters keep the caller's list, so later edits to that list are visible
	 * through the getter.
	 */
	private List<DalsatecGoodsImage> imgLists;
	private List<DalsatecGoods> goodsLists;
	private List<DalsaTecBusinessReview> reviewLists;//商家评价
	private List<DalsaTecMerchantsAttribute> attributeListsers;//年龄属性
	private List<DalsaTecMerchantsAttribute> expattributeLists;//兴趣属性

	/**
	 * expattribute, expattributeMaps and expattributeLists are filled independently; nothing here
	 * derives one from another.
	 */
	private String expattribute;
	private Map<String, String> expattributeMaps;
	private String cityName;
	private String imgId;
	private DalsaTecConfigure dalsaTecConfigure;

	public Integer getMerid() {
		return merid;
	}

	public void setMerid(Integer merid) {
		this.merid = merid;
	}

	public Integer getIsreturn() {
		return isreturn;
	}

	public void setIsreturn(Integer isreturn) {
		this.isreturn = isreturn;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getMerName() {
		return merName;
	}

	public void setMerName(String merName) {
		this.merName = merName;
	}

	public Double getDistance() {
		return distance;
	}

	public void setDistance(Double distance) {
		this.distance = distance;
	}

	public boolean isCanCollect() {
		return canCollect;
	}

	public void setCanCollect(boolean canCollect) {
		this.canCollect = canCollect;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Integer getMerType() {
		return merType;
	}

	public void setMerType(Integer merType) {
		this.merType = merType;
	}

	public String getLinkman() {
		return linkman;
	}

	public void setLinkman(String linkman) {
		this.linkman = linkman;
	}

	public String getLinkaddr() {
		return linkaddr;
	}

	public void setLinkaddr(String linkaddr) {
		this.linkaddr = linkaddr;
	}

	public String getTelphone() {
		return telphone;
	}

	public void setTelphone(String telphone) {
		this.telphone = telphone;
	}

	public String getRek() {
		return rek;
	}

	public void setRek(String rek) {
		this.rek = rek;
	}

	public String getMerurl() {
		return merurl;
	}

	public void setMerurl(String merurl) {
		this.merurl = merurl;
	}

	public String getMerimg() {
		return merimg;
	}

	public void setMerimg(String merimg) {
		this.merimg = merimg;
	}

	public String getOrgimg() {
		return orgimg;
	}

	public void setOrgimg(String orgimg) {
		this.orgimg = orgimg;
	}

	public Double getX() {
		return x;
	}

	public void setX(Double x) {
		this.x = x;
	}

	public Double getY() {
		return y;
	}

	public void setY(Double y) {
		this.y = y;
	}

	public Integer getCityid() {
		return cityid;
	}

	public void setCityid(Integer cityid) {
		this.cityid = cityid;
	}

	public Float getMoney() {
		return money;
	}

	public void setMoney(Float money) {
		this.money = money;
	}

	public Integer getOrgid() {
		return orgid;
	}

	public void setOrgid(Integer orgid) {
		this.orgid = orgid;
	}

	public String getImgids() {
		return imgids;
	}

	public void setImgids(String imgids) {
		this.imgids = imgids;
	}

	public String getWscurl() {
		return wscurl;
	}

	public void setWscurl(String wscurl) {
		this.wscurl = wscurl;
	}

	public String getWgwurl() {
		return wgwurl;
	}

	public void setWgwurl(String wgwurl) {
		this.wgwurl = wgwurl;
	}

	public Integer getUrlType() {
		return urlType;
	}

	public void setUrlType(Integer urlType) {
		this.urlType = urlType;
	}

	public Integer getMerTop() {
		return merTop;
	}

	public void setMerTop(Integer merTop) {
		this.merTop = merTop;
	}

	public Integer getCommissionRate() {
		return commissionRate;
	}

	public void setCommissionRate(Integer commissionRate) {
		this.commissionRate = commissionRate;
	}

	public List<DalsatecGoodsImage> getImgLists() {
		return imgLists;
	}

	public void setImgLists(List<DalsatecGoodsImage> imgLists) {
		this.imgLists = imgLists;
	}

	public List<DalsatecGoods> getGoodsLists() {
		return goodsLists;
	}

	public void setGoodsLists(List<DalsatecGoods> goodsLists) {
		this.goodsLists = goodsLists;
	}

	public List<DalsaTecMerchantsAttribute> getAttributeListsers() {
		return attributeListsers;
	}

	public void setAttributeListsers(List<DalsaTecMerchantsAttribute> attributeListsers) {
		this.attributeListsers = attributeListsers;
	}

	public String getMerStars() {
		return merStars;
	}

	public void setMerStars(String merStars) {
		this.merStars = merStars;
	}

	public List<DalsaTecMerchantsAttribute> getExpattributeLists() {
		return expattributeLists;
	}

	public void setExpattributeLists(List<DalsaTecMerchantsAttribute> expattributeLists) {
		this.expattributeLists = expattributeLists;
	}

	public List<DalsaTecBusinessReview> getReviewLists() {
		return reviewLists;
	}

	public void setReviewLists(List<DalsaTecBusinessReview> reviewLists) {
		this.reviewLists = reviewLists;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public Map<String, String> getExpattributeMaps() {
		return expattributeMaps;
	}

	public void setExpattributeMaps(Map<String, String> expattributeMaps) {
		this.expattributeMaps = expattributeMaps;
	}

	public String getExpattribute() {
		return expattribute;
	}

	public void setExpattribute(String expattribute) {
		this.expattribute = expattribute;
	}

	/**
	 * Declared among the methods but an ordinary instance field like the rest, null until
	 * setVipstatus is called.
	 */
	private Integer vipstatus;

	public Integer getVipstatus() {
		return vipstatus;
	}

	public void setVipstatus(Integer vipstatus) {
		this.vipstatus = vipstatus;
	}

	public String getImgId() {
		return imgId;
	}

	public void setImgId(String imgId) {
		this.imgId = imgId;
	}

	public DalsaTecConfigure getDalsaTecConfigure() {
		return dalsaTecConfigure;
	}

	/**
	 * Keeps the given object by reference; changes made to it elsewhere show through the getter.
	 */
	public void setDalsaTecConfigure(DalsaTecConfigure dalsaTecConfigure) {
		this.dalsaTecConfigure = dalsaTecConfigure;
	}

	public String getMerTel() {
		return merTel;
	}

	public void setMerTel(String merTel) {
		this.merTel = merTel;
	}
	
}
